/*
 * A shared zero-argument lambda for callers needing an inert callback.
 */
package org.dorbezo.ismcpro.presentation.soltavo

// No-op callback
val EmptyUnitCallbackTwo = object : () -> Unit {
    override fun invoke() {
        // empty
    }
}
