/*
 * Calls the reset-password view model's showError with no argument when invoked.
 */
package app.velrelin

import org.dorbezo.ismcpro.presentation.user.ResetPasswordViewModel

class ResetPasswordShowErrorAction(
    private val viewModel: ResetPasswordViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.showError()
    }
}
