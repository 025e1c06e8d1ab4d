/*
 * Reports any failure of the add-policy request by showing the fragment's generic operation error.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

internal class AddPolicyErrorHandler(private val fragment: DahuaCameraAddFragment) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        fragment.showBasicOperationError()
    }
}
