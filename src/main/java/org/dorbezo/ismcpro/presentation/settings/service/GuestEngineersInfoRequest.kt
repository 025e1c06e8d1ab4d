/*
 * Holds a user id and an auth token, and when invoked with an AccountServerApi asks it for guest
 * engineers' info. The result is a Single of the raw Retrofit response.
 */
package org.dorbezo.ismcpro.presentation.settings.service

import io.reactivex.rxjava3.core.Single
import org.dorbezo.ismcpro.api.AccountServerApi
import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.model.UserWeb
import retrofit2.Response

class GuestEngineersInfoRequest (
    private val userId:String,
    private val authToken:String
) : (AccountServerApi) -> Single<Response<RestResponse<List<UserWeb>>>> {

    /**
     * The API call is built only when this object is invoked, so one request object can be run
     * against whichever AccountServerApi instance is passed in.
     */
    override fun invoke (accountServerApi: AccountServerApi) = accountServerApi.getGuestEngineersInfo(
        userId,"id,email,pib",authToken)

}
