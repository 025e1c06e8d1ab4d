/*
 * Success handler that clears the loading flag and shows the success screen.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

internal class RemovePreferenceSuccess(
    private val fragment: DahuaCameraEditFragment
): () -> Unit {
    override fun invoke() {
        fragment.isLoading.value = false
        fragment.showSuccessFragment()
    }
}
