/*
 * Writes the given text, or null, into the reset screen's login error label.
 */
package app.velrelin

import org.dorbezo.ismcpro.presentation.user.ResetPasswordActivity

class LoginErrorTextSetter(private val activity: ResetPasswordActivity) : (String?) -> Unit {
    override fun invoke(text: String?) {
        activity.binding.tvLoginErrorText.text = text
    }
}
