/*
 * Copies every edit of the repeat-password field into the view model and turns off the error
 * display on both password fields.
 */
package app.velrelin

import android.text.Editable

import org.dorbezo.ismcpro.databinding.ActivityChangeCurrentPasswordBinding
import org.dorbezo.ismcpro.presentation.user.ChangeCurrentPasswordFragment

class PasswordCopyTextWatcher(
    private val fragment: ChangeCurrentPasswordFragment,
    private val binding: ActivityChangeCurrentPasswordBinding
) : (Editable?) -> Unit {

    override fun invoke(text: Editable?) {
        fragment.viewModel.passwordCopy = text.toString()
        // Both password fields are cleared here, as in PasswordTextWatcher, so an edit in either
        // field resets the errors on the pair.
        binding.tilPassword.isErrorEnabled = false
        binding.tilPasswordCopy.isErrorEnabled = false
    }
}
