/*
 * Watches the resend countdown and updates the resend button's text and opacity from the remaining
 * value.
 */
package app.emailconfirm

import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.emailconfirmation.EmailConfirmationActivity

class ResendCooldownObserver(val activity: EmailConfirmationActivity) : (Int) -> Unit {
    /**
     * Any positive value, such as 30, shows the seconds string formatted with 30 at half opacity,
     * while zero or less brings back the resend label at full opacity.
     */
    override fun invoke(value: Int) {
        activity.binding.btnResendConfirmationEmail.setButtonText(
            if (value > 0) activity.getString(
                R.string.features_seconds,
                value
            ) else activity.getString(R.string.features_confirm_resend_code)
        )
        activity.binding.btnResendConfirmationEmail.alpha = if (value > 0) 0.5f else 1f
    }
}
