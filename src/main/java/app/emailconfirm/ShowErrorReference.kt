/*
 * Binds showError on the given view model as a reusable no-argument function.
 */
package app.emailconfirm

import org.dorbezo.ismcpro.presentation.emailconfirmation.EmailConfirmationViewModel

class ShowErrorReference(
    private val receiver: EmailConfirmationViewModel
) : () -> Unit {
    override fun invoke() {
        receiver.showError()
    }
}
