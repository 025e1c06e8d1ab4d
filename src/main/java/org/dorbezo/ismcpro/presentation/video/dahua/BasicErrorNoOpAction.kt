/*
 * Shared singleton callback whose invocation has no effect at all.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

object BasicErrorNoOpAction : () -> Unit {
    override fun invoke() {
        //~ no op
    }
}
