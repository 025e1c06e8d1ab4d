/*
 * Failure handler that only turns the loading flag off and shows no failure dialog.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

internal class ChangeDeviceNameFailure(
    private val fragment: DahuaCameraEditFragment
): () -> Unit {
    override fun invoke() {
        fragment.isLoading.value = false
    }

}
