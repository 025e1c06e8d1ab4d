package app.soltavo.handlers

import org.dorbezo.ismcpro.api.AccountServerApi
import org.dorbezo.ismcpro.model.ApplicationModel
import org.dorbezo.ismcpro.model.RestResponse
import retrofit2.Call

/**
 * Defers the apply request until an API is supplied; token and model are fixed at construction.
 */
class SoltaVoApplyFunction(private val token: String, private val model: ApplicationModel) :
    (AccountServerApi) -> Call<RestResponse<String>> {
    override fun invoke(p1: AccountServerApi): Call<RestResponse<String>> {
        return p1.applySoltaVo(token, model)
    }
}
