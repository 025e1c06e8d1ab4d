/*
 * Error callback that discards the throwable and shows the fragment's basic operation error.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

class UnbindErrorHandler(private val fragment: DahuaCameraAddFragment) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        fragment.showBasicOperationError()
    }
}
