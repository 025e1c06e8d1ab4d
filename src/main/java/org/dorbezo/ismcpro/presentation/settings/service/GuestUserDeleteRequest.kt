/*
 * Wraps the account server call that removes a guest user, identified by email and name, from the
 * selected panel.
 */
package org.dorbezo.ismcpro.presentation.settings.service

import io.reactivex.rxjava3.core.Single
import org.dorbezo.ismcpro.api.AccountServerApi
import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.model.RestResponse
import retrofit2.Response

class GuestUserDeleteRequest(val email: String, val name: String) : (AccountServerApi) -> Single<Response<RestResponse<Boolean>>> {

    override fun invoke(api: AccountServerApi): Single<Response<RestResponse<Boolean>>> {
        // Without a selected panel, serial number 0 is sent.
        return api.deleteGuestUser(
            email,
            PanelsRepository.selectedPanel?.serialNumberLong ?: 0L,
            name
        )
    }
}
