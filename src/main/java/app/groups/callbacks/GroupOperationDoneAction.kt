/*
 * Completion callback for one group's command. It clears that group's in-progress flag, updates
 * its model, and then lets the fragment handle the finished operation.
 */
package app.groups.callbacks

import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.MultiGroupControlFragment

class GroupOperationDoneAction(
    private val fragment: MultiGroupControlFragment,
    private val groupIndex: Int
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.groupsIndexesOperation[groupIndex] = false
        fragment.updateGroupModel(groupIndex)
        fragment.processFinishedOperation()
    }
}
