/*
 * Adapts an error handler by discarding the Throwable and calling onError.
 */
package org.dorbezo.ismcpro.utils.easyforipapi

class ErrorCallback(
    private val onError: () -> Unit
):(Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        onError()
    }
}
