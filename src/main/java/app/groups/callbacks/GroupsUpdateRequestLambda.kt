/*
 * Given an auth token, sends all group preference requests to the account server in one list call
 * and passes the response to GroupPreferencesResponseHandler with the same requests.
 */
package app.groups.callbacks

import org.dorbezo.ismcpro.api.RestApiServerConnectivityManager
import org.dorbezo.ismcpro.model.CustomPreferenceRequest
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.MultiGroupControlViewModel

class GroupsUpdateRequestLambda(
    private val viewModel: MultiGroupControlViewModel,
    private val requests: List<CustomPreferenceRequest>,
) : (String) -> Unit {
    override fun invoke(token: String) {
        // UnitAction makes the failure step a no-op, and the work is registered in the view
        // model's compositeDisposable.
        RestApiServerConnectivityManager.processAccountServerRequest(
            viewModel.compositeDisposable,
            UpdatePanelPreferencesListCall(token, requests),
            GroupPreferencesResponseHandler(viewModel, requests),
            UnitAction
        )
    }
}
