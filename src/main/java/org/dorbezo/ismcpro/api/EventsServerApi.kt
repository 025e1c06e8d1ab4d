package org.dorbezo.ismcpro.api

import io.reactivex.rxjava3.core.Single
import org.dorbezo.ismcpro.model.EventData
import org.dorbezo.ismcpro.model.RequestGetEvents
import org.dorbezo.ismcpro.model.RestResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The event server: the panel's event history, a page at a time.
 */
interface EventsServerApi {
    @POST("api/events/")
    fun getEvents(
        @Header("Authorization") authToken: String,
        @Body request: RequestGetEvents
    ): Single<Response<RestResponse<List<EventData>>>>
}
