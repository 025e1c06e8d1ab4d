package org.dorbezo.ismcpro.data

import org.dorbezo.ismcpro.api.AccountServerApi

/**
 * Defers the panel preferences read until an AccountServerApi is supplied.
 */
class PanelPreferencesRequest(private val token: String, private val userId: String, private val panelId: String) :
    Function1<AccountServerApi, Any> {
    override fun invoke(api: AccountServerApi): Any {
        return api.readPanelPreferencesList(token, userId, panelId)
    }
}
