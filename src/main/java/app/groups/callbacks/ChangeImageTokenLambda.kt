/*
 * Once it gets an auth token, sends the image preference update to the account server, with the
 * response and the failure handled against the image dialog.
 */
package app.groups.callbacks

import org.dorbezo.ismcpro.api.RestApiServerConnectivityManager
import org.dorbezo.ismcpro.model.CustomPreferenceRequest
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.ChangeGroupImageDialogFragment

class ChangeImageTokenLambda(
    private val fragment: ChangeGroupImageDialogFragment,
    private val request: CustomPreferenceRequest,
) : (String) -> Unit {
    override fun invoke(token: String) {
        // The same request object goes to both the call and the response handler, and the work is
        // registered in the fragment's disposables.
        RestApiServerConnectivityManager.processAccountServerRequest(
            fragment.disposables,
            UpdatePanelPreferenceCall(token, request),
            ImageChangeResponseHandler(fragment, request),
            ChangeImageFailureAction(fragment)
        )
    }
}
