/*
 * Stops the progress indicator on the revoke-access button as a no-argument callback, undoing what
 * ShowRevokeAccessProgress starts.
 */
package jalvanex

import org.dorbezo.ismcpro.presentation.settings.service.JalvaNexInfoFragment

internal class HideRevokeAccessProgress(
    private val fragment: JalvaNexInfoFragment
) : () -> Unit {

    override fun invoke() {
        fragment.binding.btnRevokeAccess.hideProgress()
    }
}
