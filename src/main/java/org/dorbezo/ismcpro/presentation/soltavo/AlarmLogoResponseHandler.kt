package org.dorbezo.ismcpro.presentation.soltavo

import org.dorbezo.ismcpro.model.SoltaVoModel
import org.dorbezo.ismcpro.model.RestResponse
import retrofit2.Response

class AlarmLogoResponseHandler(
    private val adapter: AlarmStationsAdapter,
    private val model: SoltaVoModel,
    private val position: Int
) : Function1<Response<RestResponse>, Unit> {

    override fun invoke(response: Response<RestResponse>) {
        val body = response.body()
        // With a missing body or an error response, the cache and row stay unchanged.
        if (body != null && !body.isAnyError()) {
            adapter.alarmStationsLogos.put(model.getId().toInt(), body.getResult() as String)
            // Redraws only the row whose logo just arrived.
            adapter.notifyItemChanged(position)
        }
    }
}
