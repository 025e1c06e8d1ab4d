/*
 * Starts an account server request with the given token, wiring onSuccess and onFailure into the
 * response handlers.
 */
package app.groups.callbacks

import org.dorbezo.ismcpro.api.RestApiServerConnectivityManager
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.ChangeGroupImageDialogFragment

class AccountTokenRequestHandler(
    private val fragment: ChangeGroupImageDialogFragment,
    private val onSuccess: () -> Unit,
    private val onFailure: () -> Unit,
) : (String) -> Unit {

    override fun invoke(token: String) {
        // The request is registered in fragment.disposables, so clearing that set ends it.
        // onFailure is reached both through RestResponseResultHandler and through the
        // ForwardingUnitAction wrapper.
        RestApiServerConnectivityManager.processAccountServerRequest(
            fragment.disposables,
            DeleteGroupPhotoCall(token, fragment),
            RestResponseResultHandler(onSuccess, onFailure),
            ForwardingUnitAction(onFailure),
        )
    }
}
