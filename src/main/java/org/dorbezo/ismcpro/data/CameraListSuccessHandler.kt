/*
 * Processes the reply carrying the camera preferences. A failed status, a missing body or an error
 * flag calls onFailure. Otherwise the preferences are converted into camera items for
 * UproxCamerasRepository, the raw list is saved in Preferences, and onSuccess runs.
 */
package org.dorbezo.ismcpro.data

import android.content.Context
import org.dorbezo.ismcpro.model.CustomPreference
import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.presentation.Preferences
import retrofit2.Response

class CameraListSuccessHandler(
    private val context: Context,
    private val onSuccess: () -> Unit,
    private val onFailure: () -> Unit
) : Function1<Response<*>, Unit> {
    override fun invoke(response: Response<*>) {
        if (response.isSuccessful) {
            val res = response.body() as RestResponse<*>?
            if (res == null || res.isAnyError()) {
                onFailure()
            } else {
                // A null result is treated as an empty list rather than as a failure.
                val list = res.result as List<CustomPreference>? ?: emptyList()
                UproxCamerasRepository.receivedCameras(UproxCamerasRepository.preferencesToCameraItems(list))
                Preferences(context).saveUproxCamerasList(list)
                onSuccess()
            }
        } else onFailure()
    }
}
