/*
 * On true, shows the PIN fragment's general error dialog with the view model's errorText value as
 * read at call time.
 */
package app.useraccess.callbacks

import org.dorbezo.ismcpro.presentation.useraccess.edit.UserAccessEditPinFragment

internal class PinShowErrorTextDialog(private val fragment: UserAccessEditPinFragment) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        if (value) {
            fragment.showGeneralErrorDialog(fragment.viewModel.errorText.value)
        }
    }

}
