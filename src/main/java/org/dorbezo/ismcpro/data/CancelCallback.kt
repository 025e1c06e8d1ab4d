/*
 * Wraps onCancel as a no-argument function object that only calls it.
 */
package org.dorbezo.ismcpro.data

class CancelCallback(private val onCancel: () -> Unit) : Function0<Unit> {
    override fun invoke() = onCancel()
}
