/*
 * Produces the request that fetches the logo for the given station, run once an AccountServerApi
 * is supplied. The station id is converted with toInt before sending.
 */
package app.soltavo.handlers

import org.dorbezo.ismcpro.api.AccountServerApi
import io.reactivex.rxjava3.core.Single
import org.dorbezo.ismcpro.model.RestResponse
import retrofit2.Response
import org.dorbezo.ismcpro.model.SoltaVoLogoModel
import org.dorbezo.ismcpro.model.SoltaVoModel

class SoltaVoLogoRequest2(
    private val token: String,
    private val model: SoltaVoModel
) : (AccountServerApi) -> Single<Response<RestResponse<SoltaVoLogoModel>>> {

    override fun invoke(api: AccountServerApi): Single<Response<RestResponse<SoltaVoLogoModel>>> =
        api.getSoltaVoLogo(token, model.id.toInt())
}
