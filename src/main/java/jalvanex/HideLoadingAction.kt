/*
 * Wraps the fragment's hideLoading as a no-argument callback, which TokenReceivedHandler passes as
 * the last argument to processAccountServerRequest.
 */
package jalvanex

import org.dorbezo.ismcpro.presentation.settings.service.ServiceFragment

internal class HideLoadingAction(
    private val fragment: ServiceFragment
) : () -> Unit {

    override fun invoke() {
        fragment.hideLoading()
    }
}
