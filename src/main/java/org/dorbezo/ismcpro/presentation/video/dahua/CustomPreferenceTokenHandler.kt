/*
 * Given a subaccount token, saves the edited camera's zone selection on the account server. One
 * updated camera copy goes both to the request factory and to the response handler, so the
 * repository records exactly what was sent.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

import org.dorbezo.ismcpro.api.RestApiServerConnectivityManager
import org.dorbezo.ismcpro.model.cameras.DahuaCamera

class CustomPreferenceTokenHandler(
    private val oldCamera: DahuaCamera,
    private val fragment: DahuaCameraEditFragment,
    private val proceedSuccessRemoval: () -> Unit
) : (String) -> Unit {

    override fun invoke(subaccountToken: String) {
        // Panel serial and selected zone indexes are read from the fragment when the token
        // arrives, not at construction.
        val newCamera = oldCamera.withUpdatedZones(
            fragment.getCurrentPanelSerial(),
            fragment.currentSelectedZonesIndexes
        )

        RestApiServerConnectivityManager.processAccountServerRequest(
            fragment.compositeDisposable,
            UpdatePreferencesRequestFactory(
                subaccountToken,
                fragment,
                newCamera
            ),
            UpdatePreferenceResponseHandler(
                proceedSuccessRemoval,
                fragment,
                newCamera
            ),
            UpdatePreferenceFailureAction(fragment)
        )
    }
}
