/*
 * Error callback for one group's command. It records that some operation failed, clears the
 * group's in-progress flag and marks the group as failed.
 */
package app.groups.callbacks

import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.MultiGroupControlFragment

class GroupOperationFailureHandler(
    private val fragment: MultiGroupControlFragment,
    private val groupIndex: Int,
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        fragment.viewModel.isAnyFailedOperation = true
        fragment.viewModel.groupsIndexesOperation[groupIndex] = false
        fragment.viewModel.groupsIndexesFailed[groupIndex] = true
        // The flags change before these calls, so both of them see this group as failed and no
        // longer running.
        fragment.updateGroupModel(groupIndex)
        fragment.processFinishedOperation()
    }
}
