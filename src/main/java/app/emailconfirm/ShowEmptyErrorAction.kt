/*
 * Wraps a showError call with an empty message into a no-argument action on the view model.
 */
package app.emailconfirm

import org.dorbezo.ismcpro.presentation.emailconfirmation.EmailConfirmationViewModel

class ShowEmptyErrorAction(
    private val viewModel: EmailConfirmationViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.showError("")
    }
}
