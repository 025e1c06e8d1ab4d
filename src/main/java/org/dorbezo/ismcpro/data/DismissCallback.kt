/*
 * Wraps onDismiss as a no-argument function object that only calls it.
 */
package org.dorbezo.ismcpro.data

class DismissCallback(private val onDismiss: () -> Unit) : Function0<Unit> {
    override fun invoke() = onDismiss()
}
