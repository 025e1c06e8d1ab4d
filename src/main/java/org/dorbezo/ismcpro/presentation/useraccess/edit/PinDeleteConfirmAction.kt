/*
 * Callback that sets deleteProcess to true on the PIN view model.
 */
package org.dorbezo.ismcpro.presentation.useraccess.edit

class PinDeleteConfirmAction(private val viewModel: UserAccessEditPinViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.deleteProcess.value = true
    }
}
