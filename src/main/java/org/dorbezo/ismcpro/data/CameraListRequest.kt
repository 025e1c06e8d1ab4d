/*
 * Builds the user-preferences request for the account server from a fixed token, field list and
 * restriction. A caller can run it against any AccountServerApi instance and gets a Single of the
 * raw Retrofit response.
 */
package org.dorbezo.ismcpro.data

import io.reactivex.rxjava3.core.Single
import org.dorbezo.ismcpro.api.AccountServerApi
import org.dorbezo.ismcpro.model.CustomPreference
import org.dorbezo.ismcpro.model.RestResponse
import retrofit2.Response

class CameraListRequest(private val token: String, private val fields: String, private val restrict: String) :
    Function1<AccountServerApi, Single<Response<RestResponse<List<CustomPreference>>>>> {
    /**
     * Reads the user preferences matching restrict; the camera list is derived from them.
     */
    override fun invoke(api: AccountServerApi): Single<Response<RestResponse<List<CustomPreference>>>> {
        return api.readUserPreferencesList(token, fields, restrict)

    }
}
