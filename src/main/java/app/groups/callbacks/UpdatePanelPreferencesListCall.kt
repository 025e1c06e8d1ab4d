/*
 * Batch form of the single preference call. It binds a token and a list of requests, and when
 * applied to an AccountServerApi it returns a Single whose body holds a list of boolean results.
 */
package app.groups.callbacks

import io.reactivex.rxjava3.core.Single
import org.dorbezo.ismcpro.api.AccountServerApi
import org.dorbezo.ismcpro.model.CustomPreferenceRequest
import org.dorbezo.ismcpro.model.RestResponse
import retrofit2.Response

/**
 * Calls [AccountServerApi.updatePanelPreferencesList] with the given token and request list.
 */
class UpdatePanelPreferencesListCall(
    private val token: String,
    private val requests: List<CustomPreferenceRequest>
) : (AccountServerApi) -> Single<Response<RestResponse<List<RestResponse<Boolean>>>>> {
    /**
     * The list is passed on as it was given, because GroupPreferencesResponseHandler pairs the
     * results back to it by index.
     */
    override fun invoke(it: AccountServerApi): Single<Response<RestResponse<List<RestResponse<Boolean>>>>> =
        it.updatePanelPreferencesList(token, requests)
}
