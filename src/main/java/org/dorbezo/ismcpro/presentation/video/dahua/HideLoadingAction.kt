/*
 * Callback that only clears the edit fragment's loading flag.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

class HideLoadingAction(
    private val fragment: DahuaCameraEditFragment
) : () -> Unit {

    override fun invoke() {
        fragment.isLoading.value = false
    }
}
