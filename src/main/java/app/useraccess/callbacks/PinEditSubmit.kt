/*
 * Submit action that copies the PIN value from the view into the view model before calling
 * processEdit, so the edit sees the current entry.
 */
package app.useraccess.callbacks

import org.dorbezo.ismcpro.presentation.useraccess.edit.UserAccessEditPinFragment

internal class PinEditSubmit(private val fragment: UserAccessEditPinFragment) : () -> Unit {

    override fun invoke() {
        this.fragment.setViewModelPinValueFromView()
        this.fragment.viewModel.processEdit()
    }

}
