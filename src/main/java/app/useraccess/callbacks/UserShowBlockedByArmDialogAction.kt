/*
 * Boolean callback that shows the user edit fragment's blocked-by-arm dialog on every call,
 * whatever the value is.
 */
package app.useraccess.callbacks

import org.dorbezo.ismcpro.presentation.useraccess.edit.UserAccessEditFragment

internal class UserShowBlockedByArmDialogAction(private val fragment: UserAccessEditFragment) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        this.fragment.showBlockedByArmDialog()
    }

}
