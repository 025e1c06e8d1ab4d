/*
 * Wraps onComplete as a no-argument function object that only calls it.
 */
package org.dorbezo.ismcpro.data

class CompletionCallback(private val onComplete: () -> Unit) : Function0<Unit> {
    override fun invoke() = onComplete()
}
