/*
 * Action that asks the fragment to unbind the device.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

internal class DeleteDfAction(
    private val fragment: DahuaCameraEditFragment
): () -> Unit {
    override fun invoke() {
        fragment.unbindDevice()
    }
}
