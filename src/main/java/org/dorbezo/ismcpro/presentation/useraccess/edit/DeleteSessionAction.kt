/*
 * Callback that calls actionInPanelSession with a delete-flag callback first and an error-showing
 * callback second.
 */
package org.dorbezo.ismcpro.presentation.useraccess.edit

class DeleteSessionAction(private val viewModel: UserAccessEditViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.actionInPanelSession(
            DeleteProcessFlagAction(viewModel),
            ShowErrorAction(viewModel)
        )
    }
}
