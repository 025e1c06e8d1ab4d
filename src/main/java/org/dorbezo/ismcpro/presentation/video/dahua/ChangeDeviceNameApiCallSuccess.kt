/*
 * Does the same as the name-change action: turns off the loading flag, then shows the success
 * screen.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

internal class ChangeDeviceNameApiCallSuccess(
    private val fragment: DahuaCameraEditFragment
): () -> Unit {
    override fun invoke() {
        fragment.isLoading.value = false
        fragment.showSuccessFragment()
    }
}
