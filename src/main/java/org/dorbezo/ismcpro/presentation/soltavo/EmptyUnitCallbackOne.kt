/*
 * A shared zero-argument lambda for callers that need a do-nothing callback.
 */
package org.dorbezo.ismcpro.presentation.soltavo

// No-op callback
val EmptyUnitCallbackOne = object : () -> Unit {
    override fun invoke() {
        // empty
    }
}
