/*
 * Failure handler that clears the loading flag, then shows the fragment's failure dialog.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

internal class CreateCustomPreferenceFailure(
    private val fragment: DahuaCameraEditFragment
): () -> Unit {
    override fun invoke() {
        fragment.isLoading.value = false
        fragment.callFailDF()
    }
}
