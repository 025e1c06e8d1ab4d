/*
 * Failure callback for the custom preference request, showing the fragment's basic operation
 * error.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

class CreateCustomPreferenceErrorAction(private val fragment: DahuaCameraAddFragment) : () -> Unit {
    override fun invoke() {
        fragment.showBasicOperationError()
    }
}
