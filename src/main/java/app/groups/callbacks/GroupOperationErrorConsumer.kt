/*
 * On an error in one group's operation, sets the view model's overall failure flag, clears the
 * group's in-progress flag and marks the group failed, then refreshes it and reports completion.
 */
package app.groups.callbacks

import io.reactivex.rxjava3.functions.Consumer
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.MultiGroupControlFragment

class GroupOperationErrorConsumer(
    private val fragment: MultiGroupControlFragment,
    private val groupIndex: Int,
) : Consumer<Throwable> {
    /**
     * The throwable is not inspected, so every error is treated the same.
     */
    override fun accept(it: Throwable) {
        fragment.viewModel.isAnyFailedOperation = true
        fragment.viewModel.groupsIndexesOperation[groupIndex] = false
        fragment.viewModel.groupsIndexesFailed[groupIndex] = true
        fragment.updateGroupModel(groupIndex)
        fragment.processFinishedOperation()
    }
}
