/*
 * Turns each token it receives into a confirmation-code submission through the view model's
 * sendConfirmationCodeCommand.
 */
package app.emailconfirm

import org.dorbezo.ismcpro.presentation.emailconfirmation.EmailConfirmationViewModel

class SendConfirmationCodeAction(
    private val viewModel: EmailConfirmationViewModel
) : (String) -> Unit {
    public override fun invoke(token: String) {
        viewModel.sendConfirmationCodeCommand(token)
    }
}
