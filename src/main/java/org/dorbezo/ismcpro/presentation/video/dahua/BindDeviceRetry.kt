/*
 * Retries the bind by calling bindDeviceV2 again; used after the DV1003 unbind.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

internal class BindDeviceRetry(
    private val fragment : DahuaCameraAddFragment) : () -> Unit {
    override fun invoke() {
        fragment.bindDeviceV2()
    }
}
