/*
 * Error callback for multi-group commands that resets all operation tracking in the fragment's
 * view model, rebuilds the group models, redraws the UI on the UI thread and finally clears the
 * pending operation disposables.
 */
package app.groups.callbacks

import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.MultiGroupControlFragment
import org.dorbezo.ismcpro.runOnUiThread

class MultiGroupErrorReset(
    private val fragment: MultiGroupControlFragment
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // This passes null where MultiGroupResponseErrorHandler passes a localized error text.
        fragment.showFailedGroupCommandDialog(null)
        fragment.viewModel.isAnyFailedOperation = false
        fragment.viewModel.groupsIndexesOperation.clear()
        fragment.viewModel.groupsIndexesFailed.clear()
        fragment.viewModel.clearOperationsStates()
        fragment.viewModel.clearCurrentOperationsCount()
        fragment.refreshGroupModels()
        fragment.viewModel.isSwitchGroupState = false
        fragment.runOnUiThread { fragment.setDynamicUi() }
        fragment.operationDisposables.clear()
    }
}
