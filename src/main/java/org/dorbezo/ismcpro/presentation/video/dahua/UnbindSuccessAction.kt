/*
 * Completion callback that clears the fragment's loading flag, then shows its success fragment.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

class UnbindSuccessAction(
    private val fragment: DahuaCameraEditFragment
) : () -> Unit {

    override fun invoke() {
        fragment.isLoading.value = false
        fragment.showSuccessFragment()
    }
}
