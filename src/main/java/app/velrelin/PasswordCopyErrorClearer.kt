/*
 * On any edit, hides the errors on both password fields, whichever one changed; the edited text
 * itself is ignored.
 */
package app.velrelin

import android.text.Editable
import org.dorbezo.ismcpro.databinding.ActivityChangeUserPasswordBinding

class PasswordCopyErrorClearer(
    private val binding: ActivityChangeUserPasswordBinding
) : (Editable?) -> Unit {
    override fun invoke(value: Editable?) {
        binding.tilPassword.isErrorEnabled = false
        binding.tilPasswordCopy.isErrorEnabled = false
    }
}
