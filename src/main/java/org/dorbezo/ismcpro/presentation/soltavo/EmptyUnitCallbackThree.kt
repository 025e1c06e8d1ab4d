/*
 * A shared zero-argument lambda wherever a do-nothing callback is required.
 */
package org.dorbezo.ismcpro.presentation.soltavo

// No-op callback
val EmptyUnitCallbackThree = object : () -> Unit {
    override fun invoke() {
        // empty
    }
}
