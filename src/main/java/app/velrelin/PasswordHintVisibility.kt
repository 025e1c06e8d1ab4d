/*
 * Switches the password screen between two states: when a change is needed the title is hidden and
 * the change hint shown, otherwise the title appears with the security-requirements message.
 */
package app.velrelin

import android.view.View
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.databinding.ActivityChangeUserPasswordBinding

class PasswordHintVisibility(
    private val binding: ActivityChangeUserPasswordBinding
) : (Boolean) -> Unit {
    override fun invoke(needPasswordChange: Boolean) {
        binding.tvNeedPasswordChangeTitle.visibility = if (needPasswordChange) View.GONE else View.VISIBLE
        binding.textView21.setText(
            if (needPasswordChange) R.string.features_change_user_password_hint else R.string.features_password_does_not_meet_the_updated_security_requirements
        )
    }
}
