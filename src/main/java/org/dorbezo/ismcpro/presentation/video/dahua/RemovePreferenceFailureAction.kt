/*
 * Failure callback that clears the fragment's loading flag, then calls callFailDF.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

class RemovePreferenceFailureAction(
    private val fragment: DahuaCameraEditFragment
) : () -> Unit {

    override fun invoke() {
        fragment.isLoading.value = false
        fragment.callFailDF()
    }
}
