/*
 * Wraps the account server call that adds a guest user, with an email, name and expiry date, to
 * the selected panel; the caller subscribes to the returned Single.
 */
package org.dorbezo.ismcpro.presentation.settings.service

import io.reactivex.rxjava3.core.Single
import org.dorbezo.ismcpro.api.AccountServerApi
import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.model.RestResponse
import retrofit2.Response

class GuestUserAddRequest(
    val email: String,
    val name: String,
    val expiryDate: Long
) : (AccountServerApi) -> Single<Response<RestResponse<Boolean>>> {

    override fun invoke(api: AccountServerApi): Single<Response<RestResponse<Boolean>>> {
        // With no selected panel, serial 0 is sent.
        return api.addGuestUser(
            email,
            PanelsRepository.selectedPanel?.serialNumberLong ?: 0L,
            name,
            expiryDate
        )
    }
}
