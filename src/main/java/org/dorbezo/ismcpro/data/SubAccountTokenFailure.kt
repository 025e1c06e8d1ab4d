/*
 * Failure callback that sets DahuaCamerasRepository.isError to true, then calls onError.
 */
package org.dorbezo.ismcpro.data

class SubAccountTokenFailure(private val onError: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        DahuaCamerasRepository.isError = true
        onError()
    }
}
