/*
 * No-argument action that triggers the PIN fragment view model's processDeletePinCommand each time
 * it is invoked.
 */
package app.useraccess.callbacks

import org.dorbezo.ismcpro.presentation.useraccess.edit.UserAccessEditPinFragment

internal class PinDeleteSubmit(private val fragment: UserAccessEditPinFragment) : () -> Unit {

    override fun invoke() {
        this.fragment.viewModel.processDeletePinCommand()
    }

}
