/*
 * When isValidPin() holds, shows progress and sends buildUser() to processEditOperation; otherwise
 * does nothing.
 */
package org.dorbezo.ismcpro.presentation.useraccess.edit

class PinEditSubmitAction(private val viewModel: UserAccessEditPinViewModel) : () -> Unit {

    override fun invoke() {
        if (viewModel.isValidPin()) {
            viewModel.showProgress()
            viewModel.processEditOperation(viewModel.buildUser())
        }
    }
}
