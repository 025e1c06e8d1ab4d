package org.dorbezo.ismcpro.presentation.settings.service

import org.dorbezo.ismcpro.api.AccountServerApi
import org.dorbezo.ismcpro.data.PanelsRepository

/**
 * Serial number comes from the panel selected at invoke time, or 0 when none is selected.
 * expiryDate is passed unchanged.
 */
class GuestUserAddRequest(
    val email: String,
    val name: String,
    val expiryDate: Long
) : (AccountServerApi) -> Any? {

    override fun invoke(api: AccountServerApi): Any? {
        return api.addGuestUser(
            email,
            PanelsRepository.selectedPanel?.serialNumberLong ?: 0L,
            name,
            expiryDate
        )
    }
}
