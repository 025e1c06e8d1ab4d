/*
 * When one group's operation finishes, clears its in-progress flag, refreshes its model and lets
 * the fragment process the completion.
 */
package app.groups.callbacks

import io.reactivex.rxjava3.functions.Consumer
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.MultiGroupControlFragment

class GroupOperationDoneConsumer(
    private val fragment: MultiGroupControlFragment,
    private val groupIndex: Int,
) : Consumer<List<*>> {
    /**
     * The emitted list is ignored and only the finish matters.
     */
    override fun accept(it: List<*>) {
        fragment.viewModel.groupsIndexesOperation[groupIndex] = false
        fragment.updateGroupModel(groupIndex)
        fragment.processFinishedOperation()
    }
}
