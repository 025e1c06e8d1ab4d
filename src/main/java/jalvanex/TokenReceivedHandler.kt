/*
 * Once a token arrives, starts the guest engineer info request on the account server, tied to the
 * fragment's disposables.
 */
package jalvanex

import org.dorbezo.ismcpro.api.RestApiServerConnectivityManager
import org.dorbezo.ismcpro.presentation.settings.service.ServiceFragment

internal class TokenReceivedHandler(
    private val fragment: ServiceFragment
) : (String) -> Unit {

    override fun invoke(token: String) {
        // Each token gets new request, reply handler and hide-loading objects, all bound to the
        // same fragment.
        RestApiServerConnectivityManager.processAccountServerRequest(
            fragment.disposables,
            FetchGuestEngineersInfoRequest(token, fragment),
            GuestEngineersInfoResponseHandler(fragment),
            HideLoadingAction(fragment)
        )
    }
}
