/*
 * Boolean callback that shows the groups fragment's general error dialog only when the value is
 * true; false does nothing.
 */
package app.useraccess.callbacks

import org.dorbezo.ismcpro.presentation.useraccess.edit.UserAccessEditGroupsFragment

internal class GroupsShowErrorDialogOnFailure(private val fragment: UserAccessEditGroupsFragment) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        if (value) {
            fragment.showGeneralErrorDialog()
        }
    }

}
