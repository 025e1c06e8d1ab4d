/*
 * Boolean callback for the PIN delete progress: true calls showProgressDelete and false calls
 * hideProgressDelete on the PIN fragment.
 */
package app.useraccess.callbacks

import org.dorbezo.ismcpro.presentation.useraccess.edit.UserAccessEditPinFragment

internal class PinDeleteProgressToggle(private val fragment: UserAccessEditPinFragment) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        if (value) {
            fragment.showProgressDelete()

        } else {
            fragment.hideProgressDelete()
        }
    }

}
