package org.dorbezo.ismcpro.presentation.video.dahua

import io.reactivex.rxjava3.core.Single
import org.dorbezo.ismcpro.api.AccountServerApi
import org.dorbezo.ismcpro.model.CustomPreferenceRequest
import org.dorbezo.ismcpro.model.CustomPreferencesTypes
import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.model.cameras.DahuaCamera
import org.dorbezo.ismcpro.utils.JsonUtil
import retrofit2.Response

/**
 * Builds the save request for a Dahua camera, storing the camera as a JSON string.
 */
internal class CreateCustomPreferenceRequest(
    private val token: String,
    private val newCamera: DahuaCamera
): (AccountServerApi) -> Single<Response<RestResponse<Int>>> {
    /**
     * newCamera is serialized when invoked, so later changes to it are not sent.
     */
    override fun invoke(api: AccountServerApi) = api.updateUserPreferences(
        token,
        CustomPreferenceRequest(
            null,
            CustomPreferencesTypes.DahuaCamera.value,
            null,
            JsonUtil.toJson(newCamera)
        )
    )
}
