/*
 * Builds the account-server call that stores a new Dahua camera as a user preference. The camera
 * is serialised to JSON under the DahuaCamera preference type. The caller supplies the API and
 * subscribes to the returned Single.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

import io.reactivex.rxjava3.core.Single
import org.dorbezo.ismcpro.api.AccountServerApi
import org.dorbezo.ismcpro.model.CustomPreferenceRequest
import org.dorbezo.ismcpro.model.CustomPreferencesTypes
import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.model.cameras.DahuaCamera
import org.dorbezo.ismcpro.utils.JsonUtil
import retrofit2.Response

internal class CreateCustomPreferenceRequest(
    private val token: String,
    private val newCamera : DahuaCamera) : (AccountServerApi) -> Single<Response<RestResponse<Int>>> {
    override fun invoke(api: AccountServerApi) : Single<Response<RestResponse<Int>>>{
        // The first and third fields of the request are left null; only the preference type and
        // the JSON payload are filled in.
        return api.updateUserPreferences(
            token,
            CustomPreferenceRequest(
                null,
                CustomPreferencesTypes.DahuaCamera.value,
                null,
                JsonUtil.toJson(newCamera)
            )
        )
    }
}
