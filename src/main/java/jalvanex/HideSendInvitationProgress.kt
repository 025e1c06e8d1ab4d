/*
 * Stops the progress indicator on the send-invitation button as a no-argument callback, undoing
 * what ShowSendInvitationProgress starts.
 */
package jalvanex

import org.dorbezo.ismcpro.presentation.settings.service.AddJalvaNexFragment

internal class HideSendInvitationProgress(
    private val fragment: AddJalvaNexFragment
) : () -> Unit {

    override fun invoke() {
        fragment.binding.btnSendInvitation.hideProgress()
    }
}
