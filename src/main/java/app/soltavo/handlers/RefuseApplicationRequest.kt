/*
 * Token callback that, once given a token, sends the logo request for the station through the
 * connectivity manager. It tracks the request in the fragment's disposables, uses
 * LogoResponseHandler, and passes EmptyUnitLambda as the last callback.
 */
package app.soltavo.handlers

import org.dorbezo.ismcpro.api.RestApiServerConnectivityManager
import org.dorbezo.ismcpro.model.SoltaVoModel
import org.dorbezo.ismcpro.presentation.soltavo.SoltaVoRefuseApplicationFragment

class RefuseApplicationRequest(
    private val fragment: SoltaVoRefuseApplicationFragment,
    private val soltaVo: SoltaVoModel
) : Function1<String, Unit> {
    override fun invoke(token: String) {
        RestApiServerConnectivityManager.processAccountServerRequest(fragment.disposables,
            SoltaVoLogoRequest(token, soltaVo), LogoResponseHandler(fragment),
            EmptyUnitLambda)
    }
}
