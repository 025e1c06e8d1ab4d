/*
 * Receives the sub-account token and hands it to setDeviceName, together with the app credentials
 * and the fragment's serial number and name.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

internal class AddPolicySubTokenHandler(
    private val fragment: DahuaCameraAddFragment,
    private val appId: String,
    private val appSecret: String) : (String) -> Unit {
    override fun invoke(subToken: String) {
        fragment.setDeviceName(
            appId,
            appSecret,
            subToken,
            fragment.cameraSerialNumber,
            fragment.name
        )
    }
}
