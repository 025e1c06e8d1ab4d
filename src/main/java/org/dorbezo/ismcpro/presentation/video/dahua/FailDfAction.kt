/*
 * Shared action that does nothing when invoked, for callers that need a no-op.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

internal object FailDfAction: () -> Unit {
    override fun invoke() {
        //NoOp
    }
}
