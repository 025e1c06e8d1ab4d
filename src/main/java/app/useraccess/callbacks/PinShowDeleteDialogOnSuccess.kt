/*
 * Boolean callback that opens the PIN fragment's delete dialog only when the value is true; false
 * is ignored.
 */
package app.useraccess.callbacks

import org.dorbezo.ismcpro.presentation.useraccess.edit.UserAccessEditPinFragment

internal class PinShowDeleteDialogOnSuccess(private val fragment: UserAccessEditPinFragment) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        if (value) {
            fragment.showDeleteDialog()
        }
    }

}
