/*
 * Request object that, given an AccountServerApi, submits the application model under soltaVoKey
 * and returns the server's Int result wrapped in a Single; nothing is sent until it is invoked.
 */
package app.soltavo.handlers

import io.reactivex.rxjava3.core.Single
import org.dorbezo.ismcpro.api.AccountServerApi
import org.dorbezo.ismcpro.model.ApplicationModel
import org.dorbezo.ismcpro.model.RestResponse
import retrofit2.Response

class ApplySoltaVoRequest(private val soltaVoKey: String, private val model: ApplicationModel): Function1<AccountServerApi, Single<Response<RestResponse<Int>>>> {
    override fun invoke(api: AccountServerApi): Single<Response<RestResponse<Int>>> {
        return api.applySoltaVo(soltaVoKey, model)
    }
}
