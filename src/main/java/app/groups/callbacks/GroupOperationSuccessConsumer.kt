/*
 * Handles a successful result for one group's operation in the same way as
 * GroupOperationDoneConsumer: ends its in-progress flag, refreshes its model and reports the
 * finish.
 */
package app.groups.callbacks

import io.reactivex.rxjava3.functions.Consumer
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.MultiGroupControlFragment

class GroupOperationSuccessConsumer(
    private val fragment: MultiGroupControlFragment,
    private val groupIndex: Int,
) : Consumer<List<*>> {
    /**
     * The result list is not read.
     */
    override fun accept(it: List<*>) {
        fragment.viewModel.groupsIndexesOperation[groupIndex] = false
        fragment.updateGroupModel(groupIndex)
        fragment.processFinishedOperation()
    }
}
