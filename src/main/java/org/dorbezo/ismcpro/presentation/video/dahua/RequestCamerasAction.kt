/*
 * Asks DahuaCamerasRepository for the camera list with the fragment's context and disposables. It
 * passes along an AddDeviceCameraAction built from the stored name and serial.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

import org.dorbezo.ismcpro.data.DahuaCamerasRepository

class RequestCamerasAction(
    private val fragment: DahuaCameraAddFragment,
    private val deviceName: String,
    private val deviceSerial: String
) : () -> Unit {
    override fun invoke() {
        DahuaCamerasRepository.requestCamerasList(
            fragment.context,
            fragment.compositeDisposable,
            AddDeviceCameraAction(fragment, deviceName, deviceSerial)
        )
    }
}
