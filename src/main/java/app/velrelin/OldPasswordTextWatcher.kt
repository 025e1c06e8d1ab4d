/*
 * Copies every edit of the old-password field into the view model and clears that field's error as
 * soon as the user types.
 */
package app.velrelin

import android.text.Editable

import org.dorbezo.ismcpro.databinding.ActivityChangeCurrentPasswordBinding
import org.dorbezo.ismcpro.presentation.user.ChangeCurrentPasswordFragment

class OldPasswordTextWatcher(
    private val fragment: ChangeCurrentPasswordFragment,
    private val binding: ActivityChangeCurrentPasswordBinding
) : (Editable?) -> Unit {

    override fun invoke(text: Editable?) {
        fragment.viewModel.passwordOld = text.toString()
        binding.tilPasswordOld.isErrorEnabled = false
    }
}
