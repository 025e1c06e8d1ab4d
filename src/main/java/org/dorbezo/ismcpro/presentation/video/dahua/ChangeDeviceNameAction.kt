/*
 * Callback that clears the fragment's loading flag and then shows its success screen.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

internal class ChangeDeviceNameAction(
    private val fragment: DahuaCameraEditFragment
): () -> Unit {
    override fun invoke() {
        fragment.isLoading.value = false
        fragment.showSuccessFragment()
    }
}
