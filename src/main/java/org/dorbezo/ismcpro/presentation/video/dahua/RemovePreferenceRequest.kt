/*
 * Builds the request that deletes the fragment's stored camera preference, given the account
 * server API.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

import io.reactivex.rxjava3.core.Single
import org.dorbezo.ismcpro.api.AccountServerApi
import org.dorbezo.ismcpro.model.CustomPreferencesTypes
import org.dorbezo.ismcpro.model.RestResponse
import retrofit2.Response

internal class RemovePreferenceRequest(
    private val token: String,
    private val fragment: DahuaCameraEditFragment
): (AccountServerApi) -> Single<Response<RestResponse<Boolean>>> {
    /**
     * The preference index is read from the fragment when the request is built, not when this
     * object is constructed.
     */
    override fun invoke(api: AccountServerApi) = api.deleteUserPreference(
        token,
        CustomPreferencesTypes.DahuaCamera.value,
        fragment.preferenceIndex
    )
}
