/*
 * Parameterless callback that shows the fragment's generic operation error when invoked.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

internal class BindDeviceV2FailureHandler(
    private val fragment : DahuaCameraAddFragment) : () -> Unit {
    override fun invoke() {
        fragment.showBasicOperationError()
    }
}
