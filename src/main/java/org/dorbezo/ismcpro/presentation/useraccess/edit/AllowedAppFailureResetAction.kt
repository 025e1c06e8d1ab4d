/*
 * Callback that marks the allowed app as failed, then hides the allowed-app progress.
 */
package org.dorbezo.ismcpro.presentation.useraccess.edit

class AllowedAppFailureResetAction(private val viewModel: UserAccessEditViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.setFailedAllowedApp()
        viewModel.hideProgressAppAllowed()
    }
}
