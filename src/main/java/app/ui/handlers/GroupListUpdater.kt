/*
 * Refills the adapter's shown groups from the repository's sorted groups, copies the current panel
 * serial into panelSerialNumber as a Long, and redraws the whole list.
 */
package app.ui.handlers

import org.dorbezo.ismcpro.data.GroupsRepository
import org.dorbezo.ismcpro.model.panelState.GroupPanelStates
import org.dorbezo.ismcpro.presentation.GroupStateAdapter2

class GroupListUpdater(
    private val adapter: GroupStateAdapter2
) : (List<GroupPanelStates>) -> Unit {

    override fun invoke(newList: List<GroupPanelStates>) {
        // The list is cleared when the repository has groups or the panel changed. With an empty
        // repository and an unchanged panel, nothing is cleared or added, so the shown list stays
        // as it was.
        val shouldClear = !GroupsRepository.getSortedGroups().isNullOrEmpty() ||
            adapter.isPanelChanged()

        if (shouldClear) {
            adapter.shownGroups.clear()
        }

        adapter.currentPanelSerial?.let {
            adapter.panelSerialNumber = it.toLong()
        }

        adapter.shownGroups.addAll(GroupsRepository.getSortedGroups())

        adapter.notifyDataSetChanged()
    }

}
