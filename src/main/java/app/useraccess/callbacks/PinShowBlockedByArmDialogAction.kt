/*
 * Boolean callback that shows the PIN fragment's blocked-by-arm dialog on every call, whatever the
 * value is.
 */
package app.useraccess.callbacks

import org.dorbezo.ismcpro.presentation.useraccess.edit.UserAccessEditPinFragment

internal class PinShowBlockedByArmDialogAction(private val fragment: UserAccessEditPinFragment) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        this.fragment.showBlockedByArmDialog()
    }

}
