/*
 * Given a token, loads the SoltaVo station linked to the fragment's application, requesting
 * SoltaVoWithApplicationFragment.requiredKeys, and shows it. An application without a station id
 * sends -1. Errors go to NoOpCallback, so a failed request leaves the screen unchanged.
 */
package app.soltavo.handlers

import org.dorbezo.ismcpro.api.RestApiServerConnectivityManager
import org.dorbezo.ismcpro.model.SoltaVoModel
import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.presentation.soltavo.SoltaVoWithApplicationFragment

class SoltaVoLoadHandler(
    private val fragment: SoltaVoWithApplicationFragment
) : (String) -> Unit {

    override fun invoke(token: String) {
        RestApiServerConnectivityManager.processAccountServerRequest(
            fragment.disposables,
            { it.getSoltaVoInfo(token, fragment.application?.soltaVoId ?: -1, SoltaVoWithApplicationFragment.requiredKeys) },
            {
                // The station is stored in fragment.soltaVo before showSoltaVo runs. An error-free
                // response with a null result throws at !!.
                if (it.isSuccessful) (it.body() as RestResponse<SoltaVoModel?>?)?.let { response ->
                    if (!response.isAnyError()) fragment.showSoltaVo(response.result!!.also { station -> fragment.soltaVo = station })
                }
            },
            NoOpCallback
        )
    }
}
