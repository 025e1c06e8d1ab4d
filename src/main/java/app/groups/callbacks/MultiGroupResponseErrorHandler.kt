/*
 * Handles an error response to a multi-group command by showing the response's localized error in
 * the failed-command dialog. It then resets all operation tracking in the view model, rebuilds the
 * group models and redraws the UI on the UI thread.
 */
package app.groups.callbacks

import org.dorbezo.ismcpro.model.WebSocketResponse
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.MultiGroupControlFragment
import org.dorbezo.ismcpro.runOnUiThread

class MultiGroupResponseErrorHandler(
    private val fragment: MultiGroupControlFragment
) : (WebSocketResponse) -> Unit {
    override fun invoke(it: WebSocketResponse) {
        // With no context attached, the handler returns here, so none of the reset below runs.
        it.getLocalizedErrorDescription(fragment.context ?: return)
            .apply { fragment.showFailedGroupCommandDialog(this) }
        fragment.viewModel.isAnyFailedOperation = false
        fragment.viewModel.groupsIndexesOperation.clear()
        fragment.viewModel.groupsIndexesFailed.clear()
        fragment.viewModel.clearOperationsStates()
        fragment.viewModel.clearCurrentOperationsCount()
        fragment.refreshGroupModels()
        fragment.viewModel.isSwitchGroupState = false
        fragment.runOnUiThread(DynamicUiRefresh(fragment))
        fragment.operationDisposables.clear()
    }
}
