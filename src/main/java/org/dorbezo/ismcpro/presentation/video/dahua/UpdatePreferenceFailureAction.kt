/*
 * Failure callback for preference updates that clears loading, then calls callFailDF.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

class UpdatePreferenceFailureAction(
    private val fragment: DahuaCameraEditFragment
) : () -> Unit {

    override fun invoke() {
        fragment.isLoading.value = false
        fragment.callFailDF()
    }
}
