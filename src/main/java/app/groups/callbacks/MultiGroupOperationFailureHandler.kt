/*
 * Per-group error consumer in a multi-group command: it records that some operation failed, marks
 * groupIndex as no longer running and as failed, refreshes that group's model, then reports one
 * operation as finished.
 */
package app.groups.callbacks

import io.reactivex.rxjava3.functions.Consumer
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.MultiGroupControlFragment

class MultiGroupOperationFailureHandler(
    private val fragment: MultiGroupControlFragment,
    private val groupIndex: Int
) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        fragment.viewModel.isAnyFailedOperation = true
        fragment.viewModel.groupsIndexesOperation.put(groupIndex, false)
        fragment.viewModel.groupsIndexesFailed.put(groupIndex, true)
        fragment.updateGroupModel(groupIndex)
        fragment.processFinishedOperation()
    }
}
