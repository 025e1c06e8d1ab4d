/*
 * Fetches pages of event history for one serial number and passes them to a caller-supplied
 * consumer. Both entry points turn the category filters into their string values and build a
 * restrict body with the Home client type. They then ask AuthorizedUser for a token and, inside
 * its success callback, send the request through RestApiServerConnectivityManager. Responses go to
 * processEventsResponse. If the token cannot be obtained, the failure is only logged and the
 * consumer is never called.
 */
package org.dorbezo.ismcpro.presentation.history.events

import android.util.Log
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import org.dorbezo.ismcpro.api.RestApiServerConnectivityManager
import org.dorbezo.ismcpro.model.EventData
import org.dorbezo.ismcpro.model.RequestGetEvents
import org.dorbezo.ismcpro.model.RestResponse
import retrofit2.Response

object NewEventsLab {
    const val TAG = "History"

    /**
     * Both loadMore and refreshTop request the same event fields.
     */
    private val eventFieldNames = listOf<String>("id", "timestamp", "code", "device", "device_account",
        "initiator", "initiator_index", "target", "target_index", "info", "info_value", "extra", "category")

    fun loadMore(serial: Long, limit: Int, consumer: Consumer<Collection<EventData>>,
                 filters: List<RequestGetEvents.EventCategoriesEnum>,
                 offset: Int) {
        val typeNames: List<String>  = filters.map { it.value }
        val clientType = RequestGetEvents.ClientTypesEnum.Home.value
        // The caller chooses the offset, so with a limit of 20, offset 40 asks for the third page.
        val restrictBody = RequestGetEvents.RestrictBody(serial, typeNames, clientType, limit, offset)

        AuthorizedUser.getToken(
            {
                val request = RequestGetEvents(eventFieldNames, restrictBody)
                RestApiServerConnectivityManager.processEventServerRequest(CompositeDisposable(),
                    { api -> api.getEvents(it, request) },
                    {
                        processEventsResponse(it, consumer)
                    }, {})
            },
            {
                Log.i(TAG, "loadMore failed to get token")
            }
        )
    }

    fun refreshTop(serial: Long?, consumer: Consumer<Collection<EventData>>,
                   pageCapacity: Int,
                   actionIfFail: () -> Unit = fun() {},
                   filters: List<RequestGetEvents.EventCategoriesEnum>) {
        val typeNames: List<String>  = filters.map { it.value }
        val clientType = RequestGetEvents.ClientTypesEnum.Home.value
        // A null serial is sent as 0, and offset 0 always asks for the first page.
        val restrictBody = RequestGetEvents.RestrictBody(serial ?: 0, typeNames, clientType,
            pageCapacity, 0)

        AuthorizedUser.getToken(
            {
                val request = RequestGetEvents(eventFieldNames, restrictBody)
                RestApiServerConnectivityManager.processEventServerRequest(CompositeDisposable(),
                    { api -> api.getEvents(it, request) },
                    {
                        processEventsResponse(it, consumer)
                    }, {actionIfFail()})
            },
            {
                Log.i(TAG, "refreshTop failed to get token")
            }
        )
    }

    // Hands the received events on; unsuccessful responses and server errors are ignored
    private fun processEventsResponse(response: Response<RestResponse<List<EventData>>>,
                                      consumer: Consumer<Collection<EventData>>) {
        if (response.isSuccessful && response.body()?.serverResponseError == null) {
            // A missing result is passed on as an empty list, so the consumer never receives null.
            consumer.accept(response.body()?.result?.toMutableList() ?: ArrayList())
        }
    }
}
