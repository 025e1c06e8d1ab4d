/*
 * Singleton callback with no arguments whose invocation does nothing.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

object UnbindCameraNoOpAction : () -> Unit {
    override fun invoke() {
        //~ no op
    }
}
