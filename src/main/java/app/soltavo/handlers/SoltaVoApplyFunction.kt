/*
 * Holds a token and an ApplicationModel so that, when applied to an AccountServerApi, it issues
 * the applySoltaVo call and returns its Single of the REST response with an Int result.
 */
package app.soltavo.handlers

import io.reactivex.rxjava3.core.Single
import org.dorbezo.ismcpro.api.AccountServerApi
import org.dorbezo.ismcpro.model.ApplicationModel
import org.dorbezo.ismcpro.model.RestResponse
import retrofit2.Response

class SoltaVoApplyFunction(private val token: String, private val model: ApplicationModel) :
    (AccountServerApi) -> Single<Response<RestResponse<Int>>> {
    override fun invoke(api: AccountServerApi): Single<Response<RestResponse<Int>>> {
        return api.applySoltaVo(token, model)
    }
}
