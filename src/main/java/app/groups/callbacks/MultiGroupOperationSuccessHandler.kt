/*
 * Per-group success consumer that ignores the result list, marks groupIndex as no longer running
 * without touching the failed map, refreshes its model and reports one operation as finished.
 */
package app.groups.callbacks

import io.reactivex.rxjava3.functions.Consumer
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.MultiGroupControlFragment

class MultiGroupOperationSuccessHandler(
    private val fragment: MultiGroupControlFragment,
    private val groupIndex: Int
) : Consumer<List<Int>> {
    override fun accept(it: List<Int>) {
        fragment.viewModel.groupsIndexesOperation.put(groupIndex, false)
        fragment.updateGroupModel(groupIndex)
        fragment.processFinishedOperation()
    }
}
