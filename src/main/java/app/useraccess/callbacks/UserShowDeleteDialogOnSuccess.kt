/*
 * Boolean callback that opens the user edit fragment's delete dialog only when the value is true;
 * false is ignored.
 */
package app.useraccess.callbacks

import org.dorbezo.ismcpro.presentation.useraccess.edit.UserAccessEditFragment

internal class UserShowDeleteDialogOnSuccess(private val fragment: UserAccessEditFragment) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        if (value) {
            fragment.showDeleteDialog()
        }
    }

}
