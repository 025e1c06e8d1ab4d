/*
 * Zero-argument callback that shows the given fragment's basic operation error.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

class UnbindFailedAction(private val fragment: DahuaCameraAddFragment) : () -> Unit {
    override fun invoke() = fragment.showBasicOperationError()
}
