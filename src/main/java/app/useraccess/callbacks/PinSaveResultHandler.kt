/*
 * Result handler that hides the keyboard and closes the page for either outcome, and then opens
 * the success fragment only when the value is true.
 */
package app.useraccess.callbacks

import org.dorbezo.ismcpro.presentation.useraccess.edit.UserAccessEditPinFragment
import org.dorbezo.ismcpro.utils.hideKeyboard

internal class PinSaveResultHandler(private val fragment: UserAccessEditPinFragment) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        fragment.apply {
            hideKeyboard()
            closePage()
            if (value) {
                openSuccessFragment()
            }
        }
    }

}
