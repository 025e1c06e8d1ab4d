/*
 * On true it copies the view model's old-password message into the field and shows it; on false it
 * only turns the error display off.
 */
package app.velrelin

import org.dorbezo.ismcpro.presentation.user.ChangeCurrentPasswordFragment

class OldPasswordErrorUpdater(private val fragment: ChangeCurrentPasswordFragment) :
    (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        if (value) {
            fragment.binding.tilPasswordOld.error = fragment.viewModel.passwordOldErrorValue
        }
        fragment.binding.tilPasswordOld.isErrorEnabled = value
    }
}
