package app.groups.callbacks

import org.dorbezo.ismcpro.api.AccountServerApi
import org.dorbezo.ismcpro.model.CustomPreferenceRequest

/**
 * Calls [AccountServerApi.updatePanelPreferencesList] with the given token and request list.
 */
class UpdatePanelPreferencesListCall(
    private val token: String,
    private val requests: List<CustomPreferenceRequest>
) : (AccountServerApi) -> Any? {
    /**
     * The whole list goes in one request. An empty list is passed through as is.
     */
    override fun invoke(it: AccountServerApi): Any? = it.updatePanelPreferencesList(token, requests)
}
