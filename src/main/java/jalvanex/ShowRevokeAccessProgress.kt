/*
 * Starts the progress indicator on the revoke-access button as a no-argument callback, and
 * HideRevokeAccessProgress stops it.
 */
package jalvanex

import org.dorbezo.ismcpro.presentation.settings.service.JalvaNexInfoFragment

internal class ShowRevokeAccessProgress(
    private val fragment: JalvaNexInfoFragment
) : () -> Unit {

    override fun invoke() {
        fragment.binding.btnRevokeAccess.showProgress()
    }
}
