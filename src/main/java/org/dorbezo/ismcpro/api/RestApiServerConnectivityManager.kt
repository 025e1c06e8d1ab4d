/*
 * Sends a request to account or event servers and fails over by index. It asks ApiClients for the
 * service at serverNumber, runs the request on the io scheduler with a timeout, and on any error
 * or non-2xx response calls itself again with serverNumber + 1. The chain ends in one of two ways:
 * ApiClients returns null for an index, which calls onFail, or a server answers with a 2xx, which
 * saves that server's address, refreshes the server list and calls onSuccess. Each subscription is
 * added to the caller's CompositeDisposable, and once that container is disposed no further
 * attempt starts.
 */
package org.dorbezo.ismcpro.api

import android.util.Log
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.dorbezo.ismcpro.CustomApplication
import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.utils.Timeouts
import retrofit2.Response

object RestApiServerConnectivityManager {

    private const val TAG = "ApiConnectivity"

    /**
     * Tries the server at serverNumber and delivers callbacks on scheduler, which is the main
     * thread by default; the recursion is only as deep as the number of indices ApiClients serves
     * before returning null.
     */
    fun <T> processAccountServerRequest(
        compositeDisposable: CompositeDisposable,
        requestBody: (AccountServerApi) -> Single<Response<RestResponse<T>>>,
        onSuccess: (Response<RestResponse<T>>) -> Unit,
        onFail: () -> Unit,
        scheduler: Scheduler = AndroidSchedulers.mainThread(),
        serverNumber: Int = 0
    ) {
        // This check runs again on every retry, so disposing the container stops failover, and
        // neither onSuccess nor onFail is called after that.
        if (compositeDisposable.isDisposed) {
            Log.i(TAG, "RestApiServerConnectivityManager received expired CompositeDisposable for AccountServerRequest")
            return
        }
        val service = ApiClients.getAccountServerApi(serverNumber)
        // A null service ends the chain; for example, with two servers, attempts 0 and 1 fail,
        // index 2 yields null, and onFail runs exactly once.
        if (service == null) {
            Log.i(TAG, "All account servers are unreachable!!!")
            onFail()
        } else {
            // The address is captured here so the error log and the saved preference refer to this
            // attempt's server, not to the one the retry moves on to.
            val url = ServerInfo.getAccountServerAddressDebug(serverNumber)
            Log.i(TAG, "Trying to connect to account server $url")
            // On failure, retry with the next account server
            val onError: (Throwable) -> Unit = { error ->
                Log.i(TAG, "Failed to connect to account server $url")
                Log.e(TAG, "RestApiServerConnectivityManager Account server error:", error)
                processAccountServerRequest(
                    compositeDisposable = compositeDisposable,
                    requestBody = requestBody,
                    onSuccess = onSuccess,
                    onFail = onFail,
                    scheduler = scheduler,
                    serverNumber = serverNumber + 1
                )
            }
            // A TimeoutException after NETWORKING_TIMEOUT_SEC reaches onError like any other
            // failure, so a silent server moves the request to the next index.
            requestBody.invoke(service)
                .timeout(Timeouts.NETWORKING_TIMEOUT_SEC, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(scheduler)
                .subscribeBy(
                    onError = onError,
                    onSuccess = { response ->
                        when {
                            // Only the HTTP status decides success here; the RestResponse body is
                            // passed on without being examined.
                            response.isSuccessful -> {
                                Log.i(TAG, "RestApiServerConnectivityManager onSuccess, url: $url")
                                // The reachable address is saved only when a context exists, but
                                // onSuccess is called either way.
                                with(CustomApplication.context) {
                                    if (this != null) {
                                        Preferences(this).saveLastAvailableServerConnection(ServerFunction.ACCOUNT, url.toString())
                                        ServerInfo.refreshAccountServersList(this)
                                    }
                                }
                                onSuccess(response)
                            }
                            else -> {onError(Exception("Server error, code ${response.code()}"))}
                        }
                    }
                ).let(compositeDisposable::add)
        }
    }

    /**
     * Mirrors processAccountServerRequest, but uses EventsServerApi, the EVENT key and the event
     * server list, with the same failover by index.
     */
    fun <T> processEventServerRequest(
        compositeDisposable: CompositeDisposable,
        requestBody: (EventsServerApi) -> Single<Response<RestResponse<T>>>,
        onSuccess: (Response<RestResponse<T>>) -> Unit,
        onFail: () -> Unit,
        scheduler: Scheduler = AndroidSchedulers.mainThread(),
        serverNumber: Int = 0
    ) {
        if (compositeDisposable.isDisposed) {
            Log.i(TAG, "RestApiServerConnectivityManager received expired CompositeDisposable for EventServerRequest")
            return
        }
        // Index out of range or unavailable yields null, which ends failover with onFail.
        val service = ApiClients.getEventServerApi(serverNumber)
        if (service == null) {
            Log.i(TAG, "All event servers are unreachable!!!")
            onFail()
        } else {
            val url = ServerInfo.getEventServerAddressDebug(serverNumber)
            Log.i(TAG, "Trying to connect to event server $url")
            // On failure, retry with the next event server
            val onError: (Throwable) -> Unit = { error ->
                Log.i(TAG, "Failed to connect to event server $url")
                Log.e(TAG, "RestApiServerConnectivityManager Event server error:", error)
                processEventServerRequest(
                    compositeDisposable = compositeDisposable,
                    requestBody = requestBody,
                    onSuccess = onSuccess,
                    onFail = onFail,
                    scheduler = scheduler,
                    serverNumber = serverNumber + 1
                )
            }
            requestBody.invoke(service)
                .timeout(Timeouts.NETWORKING_TIMEOUT_SEC, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(scheduler)
                .subscribeBy(
                    onError = onError,
                    onSuccess = { response ->
                        when {
                            // Non-2xx codes fall to the else branch, which reuses onError and so
                            // retries the next event server.
                            response.isSuccessful -> {
                                Log.i(TAG, "RestApiServerConnectivityManager onSuccess, url: $url")
                                with(CustomApplication.context) {
                                    if (this != null) {
                                        // Stored under EVENT, separately from the account server's
                                        // saved address.
                                        Preferences(this).saveLastAvailableServerConnection(ServerFunction.EVENT, url.toString())
                                        ServerInfo.refreshEventServersList(this)
                                    }
                                }
                                onSuccess(response)
                            }
                            else -> { onError(Exception("Server error, code ${response.code()}")) }
                        }
                    }
                ).let(compositeDisposable::add)
        }
    }

}
