/*
 * Shows the fragment's generic operation error when fetching the sub-account token fails.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

internal class AddPolicySubTokenFailHandler(private val fragment: DahuaCameraAddFragment) : () -> Unit {
    override fun invoke() {
        fragment.showBasicOperationError()
    }
}
