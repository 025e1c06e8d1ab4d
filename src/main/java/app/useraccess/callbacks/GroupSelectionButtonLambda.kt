/*
 * Copies the adapter's group selection into the view model, then enables the edit button only
 * while at least one entry is selected and dims it otherwise.
 */
package app.useraccess.callbacks

import org.dorbezo.ismcpro.presentation.useraccess.edit.UserAccessEditGroupsFragment

class GroupSelectionButtonLambda(private val fragment: UserAccessEditGroupsFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.viewModel.selectedValues = fragment.adapter.selectedValues

        val values = fragment.adapter.selectedValues
        val isEnable = values.isNotEmpty() && values.any { it.value }
        if (isEnable) {
            fragment.binding.btnEdit.enable()
            fragment.binding.btnEdit.setAlpha(1f)
        } else {
            // The disabled state is paired with 0.3 alpha so the button looks inactive.
            fragment.binding.btnEdit.disable()
            fragment.binding.btnEdit.setAlpha(0.3f)
        }
    }
}
