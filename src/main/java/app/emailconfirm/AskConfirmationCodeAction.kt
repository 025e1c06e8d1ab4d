/*
 * Binds an email at construction and, for each token it receives, asks the view model for a
 * confirmation code.
 */
package app.emailconfirm

import org.dorbezo.ismcpro.presentation.emailconfirmation.EmailConfirmationViewModel

class AskConfirmationCodeAction(
    private val viewModel: EmailConfirmationViewModel,
    private val email: String
) : (String) -> Unit {
    override fun invoke(token: String) {
        viewModel.askConfirmationCode(email, token)
    }
}
