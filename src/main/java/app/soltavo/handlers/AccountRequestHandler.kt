package app.soltavo.handlers

import org.dorbezo.ismcpro.api.RestApiServerConnectivityManager
import org.dorbezo.ismcpro.presentation.soltavo.SoltaVoCurrentFragment

/**
 * Token callback for SoltaVoCurrentFragment: issues the alarm-station account-server
 * request with the received token.
 */
class AccountRequestHandler(
    private val fragment: SoltaVoCurrentFragment,
    private val soltaVoId: Long,
) : (String) -> Unit {
    override fun invoke(token: String) {
        // Token and station id are bound into the request; SoltaVoCurrentResponseHandler
        // ignores failed or erroneous responses, and EmptyAction is the remaining callback.
        RestApiServerConnectivityManager.processAccountServerRequest(
            fragment.disposables,
            SoltaVoInfoRequest(token, soltaVoId),
            SoltaVoCurrentResponseHandler(fragment),
            EmptyAction
        )
    }
}
