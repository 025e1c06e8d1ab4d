/*
 * Handles a WebSocket response for the device details dialog by ending its progress countdown and
 * showing a general error dialog only on failure.
 */
package app.panelsettings.callbacks

import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.model.WebSocketResponse
import org.dorbezo.ismcpro.presentation.settings.panelsettings.DeviceDetailsDialogFragment

class DeviceResponseHandler(private val fragment: DeviceDetailsDialogFragment) : (WebSocketResponse) -> Unit {
    override fun invoke(response: WebSocketResponse) {
        fragment.hideProgressAfterCountdown()
        if (response.failed()) {
            // Error code "319" maps to the prohibited-feature-changes string; any other code gives
            // null, which is passed to showGeneralErrorDialog unchanged.
            val errorMessage = when (response.error) {
                "319" -> fragment.getString(R.string.features_changes_are_prohibited)
                else -> null
            }
            fragment.showGeneralErrorDialog(errorMessage)
        }
    }
}
