/*
 * Describes the logo request as a function of the API. Given an AccountServerApi, it returns the
 * getSoltaVoLogo Single for the stored token and the model's id converted with toInt. The Single
 * is returned as is, so the call's execution is left to whoever runs it.
 */
package app.soltavo.handlers

import org.dorbezo.ismcpro.api.AccountServerApi
import io.reactivex.rxjava3.core.Single
import org.dorbezo.ismcpro.model.RestResponse
import retrofit2.Response
import org.dorbezo.ismcpro.model.SoltaVoLogoModel
import org.dorbezo.ismcpro.model.SoltaVoModel

class SoltaVoLogoRequest(private val token: String, private val model: SoltaVoModel) : (AccountServerApi) -> Single<Response<RestResponse<SoltaVoLogoModel>>> {

    override fun invoke(api: AccountServerApi): Single<Response<RestResponse<SoltaVoLogoModel>>> {
        return api.getSoltaVoLogo(token, model.id.toInt())
    }
}
