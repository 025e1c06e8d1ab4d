/*
 * Clears error display on both the password and repeated-password fields whenever text changes,
 * without reading the edited value.
 */
package app.velrelin

import android.text.Editable
import org.dorbezo.ismcpro.databinding.ActivityChangeUserPasswordBinding

class PasswordErrorClearer(
    private val binding: ActivityChangeUserPasswordBinding
) : (Editable?) -> Unit {
    override fun invoke(value: Editable?) {
        binding.tilPassword.isErrorEnabled = false
        binding.tilPasswordCopy.isErrorEnabled = false
    }
}
