/*
 * Builds the account server call that stores the updated Dahua camera as a custom preference,
 * using whichever AccountServerApi the connectivity manager passes in.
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

class UpdatePreferencesRequestFactory(
    private val token: String,
    private val fragment: DahuaCameraEditFragment,
    private val newCamera: DahuaCamera
) : (AccountServerApi) -> Single<Response<RestResponse<Int>>> {

    /**
     * The camera is serialized with JsonUtil and typed as CustomPreferencesTypes.DahuaCamera.
     * fragment.preferenceIndex is read on each invoke, not when the factory is built.
     */
    override fun invoke(serverApi: AccountServerApi): Single<Response<RestResponse<Int>>> {
        return serverApi.updateUserPreferences(
            token,
            CustomPreferenceRequest(
                null,
                CustomPreferencesTypes.DahuaCamera.value,
                fragment.preferenceIndex,
                JsonUtil.toJson(newCamera)
            )
        )
    }


}
