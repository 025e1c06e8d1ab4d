/*
 * Zero-argument callback that resets the login screen's error by passing null to showError.
 */
package app.login.callbacks

import org.dorbezo.ismcpro.presentation.login.LoginViewModel

internal class ClearErrorAction(private val viewModel: LoginViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.showError(null)
    }
}
