/*
 * Takes a token and reports one camera to the account server through
 * RestApiServerConnectivityManager. The camera record maps the fragment's current panel serial to
 * its selected zone indexes. On success, a response handler gets the caller's onSuccess and the
 * same record; on failure, the fragment's basic operation error is shown.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

import org.dorbezo.ismcpro.api.RestApiServerConnectivityManager
import org.dorbezo.ismcpro.model.cameras.DahuaCamera

class CreateCustomPreferenceAction(
    private val serial: String,
    private val fragment: DahuaCameraAddFragment,
    private val onSuccess: () -> Unit
) : (String) -> Unit {

    override fun invoke(token: String) {
        // toList copies the selection, so later edits to the fragment's selected zones do not
        // change the camera sent here.
        val cameraToInformServer = DahuaCamera(
            deviceSerial = serial,
            zones = mapOf(
                Pair(
                    fragment.currentPanelSerial.toString(),
                    fragment.currentSelectedZonesIndexes.toList()
                )
            )
        )
        RestApiServerConnectivityManager.processAccountServerRequest(
            compositeDisposable = fragment.compositeDisposable,
            requestBody = CreateCustomPreferenceRequest(
                token,
                cameraToInformServer
            ),
            onSuccess = CreateCustomPreferenceResponseHandler(
                onSuccess,
                fragment,
                cameraToInformServer
            ),
            onFail = CreateCustomPreferenceErrorAction(fragment)
        )
    }
}
