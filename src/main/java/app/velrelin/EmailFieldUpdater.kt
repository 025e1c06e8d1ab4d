/*
 * Writes the given email, which may be null, into the change-password email field.
 */
package app.velrelin

import org.dorbezo.ismcpro.databinding.ActivityChangeUserPasswordBinding

class EmailFieldUpdater(
    private val binding: ActivityChangeUserPasswordBinding
) : (String?) -> Unit {
    override fun invoke(email: String?) {
        binding.edtEmail.setText(email)
    }
}
