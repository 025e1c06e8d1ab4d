/*
 * Callback with no arguments that wraps the stored device name and serial in a DahuaImouCamera and
 * hands it to the fragment.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

import org.dorbezo.ismcpro.model.dahua.DahuaImouCamera

class AddDeviceCameraAction(
    private val fragment: DahuaCameraAddFragment,
    private val deviceName: String,
    private val deviceSerial: String
) : () -> Unit {

    /**
     * The device name given at construction becomes the camera name.
     */
    override fun invoke() {
        val dahuaCamera = DahuaImouCamera(
            name = deviceName,
            deviceSerial = deviceSerial
        )
        // Nothing is returned to the caller; the result goes only to callAddedFragment.
        fragment.callAddedFragment(dahuaCamera)
    }
}
