/*
 * Exposes the activity's progressChanges as a Boolean callback, passing each value through
 * unchanged.
 */
package app.emailconfirm

import org.dorbezo.ismcpro.presentation.emailconfirmation.EmailConfirmationActivity

class ProgressChangesReference(
    private val receiver: EmailConfirmationActivity
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        receiver.progressChanges(value)
    }
}
