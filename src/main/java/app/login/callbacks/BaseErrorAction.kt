/*
 * Zero-argument callback that pushes the localized base error text, resolved through the view
 * model's own context, into showError.
 */
package app.login.callbacks

import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.login.LoginViewModel

/**
 * Show base error string
 */
internal class BaseErrorAction(private val viewModel: LoginViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.showError(viewModel.context.getString(R.string.base_error))
    }
}
