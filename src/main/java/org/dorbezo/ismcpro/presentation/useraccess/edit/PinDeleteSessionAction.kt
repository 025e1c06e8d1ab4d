/*
 * Callback that calls actionInPanelSession on the PIN view model with a PinDeleteConfirmAction.
 */
package org.dorbezo.ismcpro.presentation.useraccess.edit

class PinDeleteSessionAction(private val viewModel: UserAccessEditPinViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.actionInPanelSession(PinDeleteConfirmAction(viewModel))
    }
}
