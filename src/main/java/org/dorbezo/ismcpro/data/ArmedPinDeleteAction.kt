/*
 * Error handler that sets DahuaCamerasRepository.isError, then calls onError; the exception itself
 * is ignored.
 */
package org.dorbezo.ismcpro.data

class ArmedPinDeleteAction(private val onError: () -> Unit) : Function1<Throwable, Unit> {
    override fun invoke(exception: Throwable) {
        DahuaCamerasRepository.isError = true
        onError()
    }


}
