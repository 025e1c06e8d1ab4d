/*
 * Retrofit interface for the notification server, covering push subscription, reading and updating
 * a panel's push subscription settings, and reporting geofence position changes. The three push
 * calls send an authorization header and return a Single wrapping the HTTP response with its
 * RestResponse envelope.
 */
package org.dorbezo.ismcpro.api

import io.reactivex.rxjava3.core.Single
import org.dorbezo.ismcpro.model.NotyGeofenceRequest
import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.model.push.SubscribeRequest
import org.dorbezo.ismcpro.model.push.SubscriptionSettings
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface NotyServerApi {
    @POST("api/push/subscribe")
    fun subscribeForPushMessages(
        @Header("Authorization") authToken: String,
        @Body requestBody: SubscribeRequest
    )
            : Single<Response<RestResponse<Boolean>>>

    /**
     * Settings are fetched per panel, identified by its serial number in the query string.
     */
    @GET("api/push/subscription/settings")
    fun getPushSubscriptionSettings(
        @Header("Authorization") authToken: String,
        @Query("panelSerial") panelSerial: Long
    )
            : Single<Response<RestResponse<SubscriptionSettings>>>

    @POST("api/push/subscription/settings")
    fun updatePushSubscriptionSettings(
        @Header("Authorization") authToken: String,
        @Body requestBody: SubscriptionSettings
    )
            : Single<Response<RestResponse<Boolean>>>

    /**
     * The Boolean result is read directly, without the RestResponse envelope.
     */
    @POST("geofence/change")
    fun notifyAboutGeofencePosition(@Body requestBody: NotyGeofenceRequest)
            : Single<Response<Boolean>>
}
