/*
 * Updates the adapter's selection map when one group's checkbox changes, keeps the all-groups
 * entry consistent, and then has the adapter refresh.
 */
package app.useraccess.callbacks

import android.widget.CompoundButton
import org.dorbezo.ismcpro.model.panelState.GroupPanelStates
import org.dorbezo.ismcpro.presentation.useraccess.edit.UserAccessGroupsAdapter

class GroupCheckedChangeListener(
    private val adapter: UserAccessGroupsAdapter,
    private val group: GroupPanelStates
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        // Key 0 holds the "all groups" state; it is set only when every group is selected
        if (!isChecked) adapter.selectedValues[0] = false
        adapter.selectedValues[group.index ?: -1] = isChecked
        // Counts the selected entries other than key 0 and compares them with the filtered group
        // count; with 4 filtered groups, checking the fourth gives 4 and sets key 0.
        if (adapter.selectedValues.filter { it.key != 0 && it.value }.size == adapter.filteredGroups.size) adapter.selectedValues[0] =
            true
        adapter.subscribeToChanges()
        adapter.changesNotifier()
    }

}
