/*
 * Handles the logo response for one adapter row: an error-free body with a non-null result is
 * cached under the model id, and then that row is redrawn.
 */
package org.dorbezo.ismcpro.presentation.soltavo

import org.dorbezo.ismcpro.model.SoltaVoLogoModel
import org.dorbezo.ismcpro.model.SoltaVoModel
import org.dorbezo.ismcpro.model.RestResponse
import retrofit2.Response

class AlarmLogoResponseHandler(
    private val adapter: AlarmStationsAdapter,
    private val model: SoltaVoModel,
    private val position: Int
) : Function1<Response<RestResponse<SoltaVoLogoModel>>, Unit> {

    override fun invoke(response: Response<RestResponse<SoltaVoLogoModel>>) {
        val body = response.body()
        val logo = body?.result
        // A missing body, an error flag or a null result leaves both the cache and the row
        // unchanged.
        if (body != null && !body.isAnyError() && logo != null) {
            adapter.alarmStationsLogos.put(model.id.toInt(), logo)
            adapter.notifyItemChanged(position)
        }
    }
}
