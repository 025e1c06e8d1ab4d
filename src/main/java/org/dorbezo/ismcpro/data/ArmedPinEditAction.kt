/*
 * Success handler for the Dahua sub-account device request. It hands the device list to
 * DahuaCamerasRepository, saves that list in Preferences when a context is present, clears the
 * repository's error flag and calls onSuccess.
 */
package org.dorbezo.ismcpro.data

import android.content.Context
import android.util.Log
import org.dorbezo.ismcpro.model.dahua.RestResponseDahua
import org.dorbezo.ismcpro.model.dahua.SubAccountDevicesInfo
import org.dorbezo.ismcpro.presentation.Preferences

class ArmedPinEditAction(
    private val context: Context?,
    private val onSuccess: () -> Unit,
    private val onError: () -> Unit
) : Function1<RestResponseDahua<SubAccountDevicesInfo>, Unit> {
    override fun invoke(res: RestResponseDahua<SubAccountDevicesInfo>) {
        // When data or deviceList is missing, the repository still receives an empty list, but the
        // save below is skipped.
        val list = res.result.data?.deviceList ?: emptyList()
        DahuaCamerasRepository.receivedCameras(list)
        res.result.data?.deviceList?.let {
            context?.run { Preferences(this).saveDahuaImouCamerasList(it) }
        }

        Log.i("DahuaCamerasRepository", "Successfully received Dahua cameras list from server")
        DahuaCamerasRepository.isError = false
        onSuccess()
    }

}
