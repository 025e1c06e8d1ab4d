/*
 * Success handler that clears the loading flag, then shows the fragment's success screen.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

internal class CreateCustomPreferenceSuccess(
    private val fragment: DahuaCameraEditFragment
): () -> Unit {
    override fun invoke() {
        fragment.isLoading.value = false
        fragment.showSuccessFragment()
    }
}
