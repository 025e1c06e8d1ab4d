/*
 * Shows or hides the password field's error, loading the view model's current password error text
 * only when showing it.
 */
package app.velrelin

import org.dorbezo.ismcpro.presentation.user.ChangeUserPasswordActivity

class PasswordErrorVisibility(
    private val activity: ChangeUserPasswordActivity
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        if (enabled) {
            activity.binding.tilPassword.error = activity.viewModel.passwordErrorValue.value
        }
        activity.binding.tilPassword.isErrorEnabled = enabled
    }
}
