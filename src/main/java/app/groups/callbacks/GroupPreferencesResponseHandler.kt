/*
 * Handles the reply to a batch preference update. Each inner result that is true applies the
 * matching request to the view model as a custom preference.
 */
package app.groups.callbacks

import org.dorbezo.ismcpro.model.CustomPreferenceRequest
import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.MultiGroupControlViewModel
import retrofit2.Response

class GroupPreferencesResponseHandler(
    private val viewModel: MultiGroupControlViewModel,
    private val requests: List<CustomPreferenceRequest>,
) : (Response<*>) -> Unit {
    override fun invoke(it: Response<*>) {
        val data = it.body() as RestResponse<*>?
        if (data != null && !data.isAnyError() && data.result != null) {
            // Results are matched to requests by position. For example, [true, false, true]
            // applies requests 0 and 2, and results past the end of the list are skipped.
            data.result?.let { groups ->
                (groups as List<RestResponse<*>>).forEachIndexed { i, idl ->
                    if (idl.result == true && i < requests.size) {
                        viewModel.processImageChangeResponse(requests[i].toCustomPreference())
                    }
                }
            }
            // This runs only when the outer body exists, has no error and has a result.
            viewModel.notifyUpdate()
        }
    }
}
