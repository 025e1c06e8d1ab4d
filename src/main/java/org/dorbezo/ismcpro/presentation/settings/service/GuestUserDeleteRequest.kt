package org.dorbezo.ismcpro.presentation.settings.service

import org.dorbezo.ismcpro.api.AccountServerApi
import org.dorbezo.ismcpro.data.PanelsRepository

/**
 * Deletes the guest by email and name on the panel selected at invoke time. Serial 0 is sent when
 * no panel is selected.
 */
class GuestUserDeleteRequest(val email: String, val name: String) : (AccountServerApi) -> Any? {

    override fun invoke(api: AccountServerApi): Any? {
        return api.deleteGuestUser(
            email,
            PanelsRepository.selectedPanel?.serialNumberLong ?: 0L,
            name
        )
    }
}
