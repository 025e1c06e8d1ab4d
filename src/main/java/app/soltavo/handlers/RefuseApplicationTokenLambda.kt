package app.soltavo.handlers

import org.dorbezo.ismcpro.api.RestApiServerConnectivityManager
import org.dorbezo.ismcpro.presentation.soltavo.SoltaVoRefuseApplicationFragment

class RefuseApplicationTokenLambda(private val fragment: SoltaVoRefuseApplicationFragment) :
    (String) -> Unit {
    /**
     * When a token arrives, this sends the alarm-station info request under the fragment's
     * disposables. NoOpCallback is the last argument.
     */
    override fun invoke(token: String) {
        RestApiServerConnectivityManager.processAccountServerRequest(
            fragment.disposables,
            SoltaVoInfoRequest2(token, fragment),
            SoltaVoResponseHandler2(fragment),
            NoOpCallback
        )
    }
}
