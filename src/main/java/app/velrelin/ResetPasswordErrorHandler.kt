/*
 * Shows the generic try-later error string through the reset-password view model when invoked.
 */
package app.velrelin

import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.user.ResetPasswordViewModel

class ResetPasswordErrorHandler(
    private val viewModel: ResetPasswordViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.showError(R.string.features_error_try_later)
    }
}
