/*
 * Handles the info reply. An unsuccessful HTTP response is ignored with no message. An error-free
 * body is stored on the fragment and shown. Anything else shows a no-information toast.
 */
package app.soltavo.handlers

import org.dorbezo.ismcpro.model.SoltaVoModel
import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.presentation.soltavo.SoltaVoRefuseApplicationFragment
import retrofit2.Response

class SoltaVoResponseHandler2(
    val fragment: SoltaVoRefuseApplicationFragment,
) : (Response<*>) -> Unit {
    override fun invoke(response: Response<*>) {
        if (!response.isSuccessful) return
        val restResponse = response.body() as RestResponse<*>?
        if (restResponse != null && !restResponse.isAnyError()) {
            // With no error flagged, result must be a non-null SoltaVoModel, or this line throws.
            fragment.soltaVo = restResponse.result!! as SoltaVoModel
            fragment.showSoltaVo(fragment.soltaVo)
        } else {
            fragment.showToastNoSoltaVoInformation()
        }
    }
}
