/*
 * Shows the generic operation error when the bind request errors, including on a timeout.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

internal class BindDeviceV2ErrorHandler(
    private val fragment : DahuaCameraAddFragment ) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        fragment.showBasicOperationError()
    }
}
