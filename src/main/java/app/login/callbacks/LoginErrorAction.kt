/*
 * Zero-argument callback that shows the login error by passing the string resource id itself to
 * showError.
 */
package app.login.callbacks

import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.login.LoginViewModel

internal class LoginErrorAction(private val viewModel: LoginViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.showError(R.string.features_login_error)
    }
}
