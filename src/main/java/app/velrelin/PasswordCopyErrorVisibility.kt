/*
 * Shows or hides the repeated-password field's error, copying the view model's current error text
 * into the field only when showing it.
 */
package app.velrelin

import org.dorbezo.ismcpro.presentation.user.ChangeUserPasswordActivity

class PasswordCopyErrorVisibility(
    private val activity: ChangeUserPasswordActivity
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        if (enabled) {
            activity.binding.tilPasswordCopy.error = activity.viewModel.passwordCopyErrorValue.value
        }
        activity.binding.tilPasswordCopy.isErrorEnabled = enabled
    }
}
