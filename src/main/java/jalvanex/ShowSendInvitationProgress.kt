/*
 * Starts the progress indicator on the send-invitation button as a no-argument callback, and
 * SendInvitationClickListener runs it on the UI thread.
 */
package jalvanex

import org.dorbezo.ismcpro.presentation.settings.service.AddJalvaNexFragment

internal class ShowSendInvitationProgress(
    private val fragment: AddJalvaNexFragment
) : () -> Unit {

    override fun invoke() {
        fragment.binding.btnSendInvitation.showProgress()
    }
}
