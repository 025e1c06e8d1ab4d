/*
 * Receives a sub token and uses it, with the app id and secret, to send the fragment's current
 * device name for the camera's serial; onSuccess is wrapped in ChangeDeviceNameSubTokenCallback.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

internal class ChangeDeviceNameSubToken(
    private val fragment: DahuaCameraEditFragment,
    private val appId: String,
    private val appSecret: String,
    private val onSuccess: () -> Unit
): (String) -> Unit {
    override fun invoke(subToken: String) {
        val deviceSerial = fragment.camera.deviceSerial
        fragment.changeDeviceNameApiCall(
            appId,
            appSecret,
            subToken,
            deviceSerial ?: "",
            fragment.currentDeviceName.value,
            ChangeDeviceNameSubTokenCallback(onSuccess)
        )
    }
}
