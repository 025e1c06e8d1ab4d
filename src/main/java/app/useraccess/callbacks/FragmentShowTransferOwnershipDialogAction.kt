/*
 * No-argument action that asks the user edit fragment to show its ownership-transfer dialog each
 * time it is invoked.
 */
package app.useraccess.callbacks

import org.dorbezo.ismcpro.presentation.useraccess.edit.UserAccessEditFragment

internal class FragmentShowTransferOwnershipDialogAction(private val fragment: UserAccessEditFragment) : () -> Unit {

    override fun invoke() {
        fragment.showTransferOwnershipDialog()
    }

}
