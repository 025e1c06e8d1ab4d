/*
 * Retrofit interface for asking the discovery server where panels can be reached; each call
 * returns a Single wrapping the raw HTTP response and its RestResponse envelope.
 */
package org.dorbezo.ismcpro.api

import io.reactivex.rxjava3.core.Single
import org.dorbezo.ismcpro.model.DiscoveryPanelAddressModel
import org.dorbezo.ismcpro.model.DiscoveryPanelAddressRequest
import org.dorbezo.ismcpro.model.RestResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface DiscoveryServerApi {
    /**
     * Batch lookup whose result maps string keys to address models.
     */
    @POST("panelServer/discover/api1/")
    fun discoverPanelNodeAddressesMultiple(@Body requestBody: DiscoveryPanelAddressRequest):
            Single<Response<RestResponse<Map<String, DiscoveryPanelAddressModel>>>>

    @POST("panelServer/discover/api1/dns/{serial_number}")
    fun discoverPanelNodeAddressSingle(@Path("serial_number") serial: Long)
            : Single<Response<RestResponse<String>>>
}
