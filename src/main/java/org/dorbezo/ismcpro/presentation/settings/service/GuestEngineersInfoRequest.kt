package org.dorbezo.ismcpro.presentation.settings.service

import org.dorbezo.ismcpro.api.AccountServerApi

class GuestEngineersInfoRequest (
    private val userId:String,
    private val authToken:String
) {

    /**
     * Requests only the id, email and pib fields for this user.
     */
    operator fun invoke (accountServerApi: AccountServerApi) = accountServerApi.getGuestEngineersInfo(
        userId,"id,email,pib",authToken)

}
