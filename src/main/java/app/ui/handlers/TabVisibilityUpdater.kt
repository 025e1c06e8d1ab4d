/*
 * Shows or hides the fragment's tab layout. It checks the repository's sorted groups anew on each
 * call.
 */
package app.ui.handlers

import org.dorbezo.ismcpro.data.GroupsRepository
import org.dorbezo.ismcpro.model.panelState.GroupPanelStates
import org.dorbezo.ismcpro.presentation.SingleGroupControlFragment

class TabVisibilityUpdater(
    private val fragment: SingleGroupControlFragment
) : (List<GroupPanelStates>) -> Unit {

    override fun invoke(groups: List<GroupPanelStates>) {
        // No groups hides the tabs, and one or more groups shows them.
        if (GroupsRepository.getSortedGroups().isEmpty()) {
            fragment.hideTabLayout()
        } else {
            fragment.showTabLayout()
        }
    }

}
