/*
 * Turns a token into the free-monitoring account-number request. It builds an
 * AccountNumberFreeMonitoringRequest from type, token and requestId, and sends it under the
 * fragment's disposables. CreationResponseHandler gets the response, and CancelProgressAction is
 * the last argument.
 */
package app.soltavo.handlers

import org.dorbezo.ismcpro.api.RestApiServerConnectivityManager
import org.dorbezo.ismcpro.presentation.soltavo.ApplicationCreationFragment

class ApplicationCreateTokenLambda(
        private val fragment: ApplicationCreationFragment,
        private val requestId: Long,
        private val type: Int,
        private val onSuccess: () -> Unit,
        private val onFailure: () -> Unit)
    : (String) -> Unit {

    override fun invoke(token: String) {
        // Both onSuccess and onFailure reach the response handler. onFailure also goes into the
        // cancel action, so the same failure callback is shared by both.
        RestApiServerConnectivityManager.processAccountServerRequest(
            fragment.disposables,
            AccountNumberFreeMonitoringRequest(type, token, requestId),
            CreationResponseHandler(fragment, onSuccess, onFailure),
            CancelProgressAction(onFailure, fragment)
        )
    }
}
