/*
 * On true it copies the view model's password message into the field and shows it; on false it
 * only turns the error display off.
 */
package app.velrelin

import org.dorbezo.ismcpro.presentation.user.ChangeCurrentPasswordFragment

class PasswordFieldErrorUpdater(private val fragment: ChangeCurrentPasswordFragment) :
    (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        if (value) {
            fragment.binding.tilPassword.error = fragment.viewModel.passwordErrorValue
        }
        fragment.binding.tilPassword.isErrorEnabled = value
    }
}
