/*
 * Handles the permissions reply by clearing the loading flag first, whatever the outcome. When
 * pirCams is present, it replaces the view model's list with the entries whose zone equals the
 * index of a PirCam sensor in SensorRepository.
 */
package org.dorbezo.ismcpro.viewmodel.privacy

import org.dorbezo.ismcpro.DeviceCode
import org.dorbezo.ismcpro.data.SensorRepository
import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.model.privacy.PermissionsResponse
import retrofit2.Response

class LoadPermissionsResponseHandler(
    private val model: PrivacySettingsViewModel
) : (Response<RestResponse<PermissionsResponse>>) -> Unit {

    override fun invoke(response: Response<RestResponse<PermissionsResponse>>) {

        model.isLoading().value = false

        // A missing body, result or pirCams leaves the current list untouched.
        response.body()?.result?.pirCams?.let { permissions ->

            val sources = SensorRepository.sensors
                .filter { it.deviceCode == DeviceCode.PirCam }
                .map { camera -> camera.index }

            model.getPermissionsList().clear()
            model.getPermissionsList().addAll(
                permissions.filter { sources.contains(it.zone) }
            )
        }
    }
}
