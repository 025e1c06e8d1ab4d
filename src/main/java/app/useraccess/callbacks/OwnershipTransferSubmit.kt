/*
 * No-argument action that starts the ownership transfer by calling the fragment view model's
 * processOwnershipTransferCommand on each invocation.
 */
package app.useraccess.callbacks

import org.dorbezo.ismcpro.presentation.useraccess.edit.UserAccessEditFragment

internal class OwnershipTransferSubmit(private val fragment: UserAccessEditFragment) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.processOwnershipTransferCommand()
    }

}
