/*
 * Handles the reply to a single group image change. A missing body or an error body moves the
 * dialog to its no-retry failure view. Otherwise the request is applied as a custom preference and
 * the dialog closes.
 */
package app.groups.callbacks

import org.dorbezo.ismcpro.model.CustomPreferenceRequest
import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.ChangeGroupImageDialogFragment
import retrofit2.Response

class ImageChangeResponseHandler(
    private val fragment: ChangeGroupImageDialogFragment,
    private val request: CustomPreferenceRequest
) : (Response<*>) -> Unit {
    override fun invoke(it: Response<*>) {
        val body = it.body() as RestResponse<*>?
        if (body == null || body.isAnyError()) {
            fragment.changeToFailWindowNoRetry(null, null)
        } else {
            fragment.processImageChangeResponse(request.toCustomPreference())
            // Allowing state loss lets the dialog close even after its host's state has been
            // saved.
            fragment.dismissAllowingStateLoss()
        }
    }
}
