/*
 * Reacts to the group mode switch. It passes the checked state to the view model's all-group
 * handling, then rebuilds the dynamic UI and refreshes the group models, in that order.
 */
package app.groups.callbacks

import android.widget.CompoundButton
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.MultiGroupControlFragment

class SwitchGroupModeListener(private val fragment: MultiGroupControlFragment) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        fragment.viewModel.processAllGroupChange(isChecked)
        fragment.setDynamicUi()
        fragment.refreshGroupModels()
    }
}
