package app.groups.callbacks

import org.dorbezo.ismcpro.api.AccountServerApi
import org.dorbezo.ismcpro.model.CustomPreferenceRequest

/**
 * Calls [AccountServerApi.updatePanelPreferences] with the given token and request.
 */
class UpdatePanelPreferenceCall(
    private val token: String,
    private val request: CustomPreferenceRequest
) : (AccountServerApi) -> Any? {
    /**
     * Returns the API result untyped, so callers must cast it.
     */
    override fun invoke(it: AccountServerApi): Any? = it.updatePanelPreferences(token, request)
}
