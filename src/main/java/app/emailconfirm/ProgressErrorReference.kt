/*
 * Exposes the activity's progressError as a Boolean callback, passing each value through
 * unchanged.
 */
package app.emailconfirm

import org.dorbezo.ismcpro.presentation.emailconfirmation.EmailConfirmationActivity

class ProgressErrorReference(
    private val receiver: EmailConfirmationActivity
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        receiver.progressError(value)
    }
}
