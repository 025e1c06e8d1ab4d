/*
 * Packs one preference update as a function of the API. The caller supplies the AccountServerApi
 * and gets back a Single that emits the response.
 */
package app.groups.callbacks

import io.reactivex.rxjava3.core.Single
import org.dorbezo.ismcpro.api.AccountServerApi
import org.dorbezo.ismcpro.model.CustomPreferenceRequest
import org.dorbezo.ismcpro.model.RestResponse
import retrofit2.Response

/**
 * Calls [AccountServerApi.updatePanelPreferences] with the given token and request.
 */
class UpdatePanelPreferenceCall(
    private val token: String,
    private val request: CustomPreferenceRequest
) : (AccountServerApi) -> Single<Response<RestResponse<Int>>> {
    /**
     * Token and request are captured when the object is built, so every invoke makes a call with
     * the same values.
     */
    override fun invoke(it: AccountServerApi): Single<Response<RestResponse<Int>>> =
        it.updatePanelPreferences(token, request)
}
