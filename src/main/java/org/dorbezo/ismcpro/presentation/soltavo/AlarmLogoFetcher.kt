/*
 * Builds the request for one station's logo: when invoked with the API, it calls getSoltaVoLogo
 * with the stored token and the model id converted by toInt.
 */
package org.dorbezo.ismcpro.presentation.soltavo

import io.reactivex.rxjava3.core.Single
import org.dorbezo.ismcpro.api.AccountServerApi
import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.model.SoltaVoLogoModel
import org.dorbezo.ismcpro.model.SoltaVoModel
import retrofit2.Response

class AlarmLogoFetcher(
    private val token: String,
    private val model: SoltaVoModel
) : Function1<AccountServerApi, Single<Response<RestResponse<SoltaVoLogoModel>>>> {

    override fun invoke(api: AccountServerApi): Single<Response<RestResponse<SoltaVoLogoModel>>> {
        // AlarmLogoResponseHandler uses this same id conversion as its key into the adapter's logo
        // map.
        return api.getSoltaVoLogo(token, model.id.toInt())
    }
}
