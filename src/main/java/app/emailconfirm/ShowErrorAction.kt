/*
 * Wraps the view model's no-argument showError into a callable action.
 */
package app.emailconfirm

import org.dorbezo.ismcpro.presentation.emailconfirmation.EmailConfirmationViewModel

class ShowErrorAction(
    private val viewModel: EmailConfirmationViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.showError()
    }
}
