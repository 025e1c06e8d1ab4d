/*
 * Boolean callback that toggles progress on the edit button itself, btnEdit, rather than on the
 * whole page: true shows it, false hides it.
 */
package app.useraccess.callbacks

import org.dorbezo.ismcpro.presentation.useraccess.edit.UserAccessEditPinFragment

internal class PinEditProgressToggle(private val fragment: UserAccessEditPinFragment) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        val binding = fragment.binding
        if (value) {
            binding.btnEdit.showProgress()

        } else {
            binding.btnEdit.hideProgress()
        }
    }

}
