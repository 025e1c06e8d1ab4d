/*
 * On unbind failure, clears the edit fragment's loading flag, then calls callFailDF.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

class UnbindErrorAction(
    private val fragment: DahuaCameraEditFragment
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        fragment.isLoading.value = false
        fragment.callFailDF()
    }
}
