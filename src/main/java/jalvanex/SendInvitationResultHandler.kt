/*
 * Reacts to a send-invitation result: progress is cancelled in both cases, then true opens the
 * success page and false shows the failure dialog.
 */
package jalvanex

import org.dorbezo.ismcpro.presentation.settings.service.AddJalvaNexFragment

internal class SendInvitationResultHandler(
    private val fragment: AddJalvaNexFragment
) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        fragment.cancelProgress()
        if (success) fragment.openSuccessPage() else fragment.showFailureDialog()
    }
}
