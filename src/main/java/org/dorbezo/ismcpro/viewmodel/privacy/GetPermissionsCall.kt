/*
 * Builds the request that fetches PIR camera permissions. Given an AccountServerApi, it calls
 * getPermissions with the token and the view model's selected panel serial, which is -1 when no
 * panel is selected.
 */
package org.dorbezo.ismcpro.viewmodel.privacy

import io.reactivex.rxjava3.core.Single
import org.dorbezo.ismcpro.api.AccountServerApi
import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.model.privacy.PermissionsResponse
import retrofit2.Response

class GetPermissionsCall(

    private val model: PrivacySettingsViewModel,
    private val token: String
) : (AccountServerApi) -> Single<Response<RestResponse<PermissionsResponse>>> {

    override fun invoke(api: AccountServerApi): Single<Response<RestResponse<PermissionsResponse>>> {
        return api.getPermissions(
            token,
            model.getPanelSerial()
        )
    }
}
