/*
 * Builds the request that stores one zone's PIR camera permission. Given an AccountServerApi, it
 * sends the token, the selected panel serial (-1 if none), the zone and the
 * attachedUsersCanViewPhotos and monitoringCompanyCanViewPhotos flags to setPirCamPermissions.
 */
package org.dorbezo.ismcpro.viewmodel.privacy

import io.reactivex.rxjava3.core.Single
import org.dorbezo.ismcpro.api.AccountServerApi
import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.model.privacy.PirCamPermissions
import retrofit2.Response

class SetPermissionCall(

    private val token: String,
    private val model: PrivacySettingsViewModel,
    private val permissions: PirCamPermissions
) : (AccountServerApi) -> Single<Response<RestResponse<Boolean>>> {

    override fun invoke(api: AccountServerApi): Single<Response<RestResponse<Boolean>>> {
        return api.setPirCamPermissions(
            token,
            model.getPanelSerial(),
            permissions.zone,
            permissions.attachedUsersCanViewPhotos,
            permissions.monitoringCompanyCanViewPhotos
        )
    }
}
