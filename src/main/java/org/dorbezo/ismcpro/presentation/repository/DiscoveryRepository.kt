/*
 * Keeps an in-memory map from panel serial to node address, seeded from saved preferences and
 * refreshed from the discovery server, saving the whole map after each successful fetch. Callers
 * load the cache with initializeFromCache, then refresh many serials at once with attachDnsNames
 * or look up one with getLatestPanelNode, which answers from the cache first and may still query
 * the server. If a refresh changes the address used by the running panel session, that session is
 * closed so a new one can connect to the fresh node. Network work runs on the io scheduler, and
 * the callbacks that change the map run on the main thread.
 */
package org.dorbezo.ismcpro.presentation.repository

import android.content.Context
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.dorbezo.ismcpro.CustomApplication
import org.dorbezo.ismcpro.api.ApiClients
import org.dorbezo.ismcpro.api.ServerInfo
import org.dorbezo.ismcpro.api.websocket.WebSocketManager
import org.dorbezo.ismcpro.data.PanelSessionManager
import org.dorbezo.ismcpro.model.DiscoveryPanelAddressRequest
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.utils.Timeouts

object DiscoveryRepository {
    private var initialized: Boolean = false
    /**
     * Keys are serials written as decimal strings, so 42L is stored under "42".
     */
    private val panelNodeAddresses = HashMap<String, String>()
    private var discoverySubscription: Disposable? = null

    val isInitialized: Boolean
        get() = initialized

    /**
     * Adds saved entries without removing entries already in memory, and marks the repository
     * initialized even when nothing was saved.
     */
    fun initializeFromCache(context: Context) {
        val sharedPreferences = Preferences(context)
        sharedPreferences.savedPanelNodesMap.forEach { panelNodeAddresses[it.key] = it.value }
        initialized = true
    }

    fun attachDnsNames(context: Context, serials: List<Long>) {
        // Disposing the previous batch request means only the newest attachDnsNames call can
        // update the map.
        discoverySubscription?.dispose()
        discoverySubscription = ApiClients.discoveryServerApi
            .discoverPanelNodeAddressesMultiple(DiscoveryPanelAddressRequest(serials))
            .timeout(Timeouts.NETWORKING_TIMEOUT_SEC, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = {
                // Failed to perform discovery call
            }, onSuccess = { response ->
                if (response.body()?.isAnyError() != true) {
                    // A response flagged with errors, or one with a null body or result, leaves
                    // the map and preferences unchanged.
                    response.body()?.result?.let { addresses ->
                        addresses.forEach { entry ->
                            val serial = try {
                                // Parsing and then re-stringifying normalizes keys, so "007" is
                                // stored as "7".
                                entry.key.toLong()
                            } catch (e: Exception) {
                                // PS serial is in incorrect format
                                null
                            }

                            val nodeDnsName = entry.value.nodeDnsName

                            // Entries with an unparsable serial or no DNS name are skipped, and
                            // any cached value for that serial is kept.
                            if (serial == null || nodeDnsName == null) return@forEach

                            // We can store whole fetched map in order to use it from caches
                            panelNodeAddresses[serial.toString()] = nodeDnsName
                        }
                        // Saves the entire map, including entries from earlier calls, not just
                        // this response.
                        val sharedPreferences = Preferences(context)
                        sharedPreferences.savePanelNodesMap(panelNodeAddresses)
                    }
                }
            })
    }

    /**
     * Empties both the memory and the saved copy, but initialized stays true.
     */
    fun clear(context: Context) {
        panelNodeAddresses.clear()
        val sharedPreferences = Preferences(context)
        sharedPreferences.deleteSavedPanelNodesMap()
    }

    fun getLatestPanelNode(
        context: Context,
        serial: Long,
        shouldFetchFromServer: Boolean,
        onSuccess: ((panelNodeAddress: String) -> Unit),
        onFail: ((err: String?) -> Unit),
    ) {
        // Set when onSuccess has already been called from the cache, so a later fetch updates the
        // cache without calling onSuccess again; a failed fetch still calls onFail.
        var shouldReturnValueInPanelNode = false
        val panelNodeAddress = panelNodeAddresses[serial.toString()]
        if (panelNodeAddress != null) {
            onSuccess(panelNodeAddress)
            shouldReturnValueInPanelNode = true
        }

        // With a cached value and shouldFetchFromServer false, only the cached callback runs and
        // no request is made.
        if (panelNodeAddress == null || shouldFetchFromServer) {
            ApiClients.discoveryServerApi
                .discoverPanelNodeAddressSingle(serial)
                .timeout(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = {
                    // Failed to perform discovery call
                    onFail(null)
                }, onSuccess = { response ->
                    if (response.body()?.isAnyError() != true) {
                        response.body()?.result?.let { fetchedPanelNodeAddress ->
                            panelNodeAddresses[serial.toString()] = fetchedPanelNodeAddress
                            val sharedPreferences = Preferences(context)
                            sharedPreferences.savePanelNodesMap(panelNodeAddresses)

                            if (!shouldReturnValueInPanelNode) {
                                onSuccess(fetchedPanelNodeAddress)
                            } else {
                                // Check whether the running session uses an outdated node address
                                val currentPanelSerial = PanelSessionManager.currentPanelSessionSerial
                                // The map has already been updated at this point, so if the
                                // fetched serial is the running panel, this reads the new address.
                                val currentPanelNodeAddress = currentPanelSerial?.let { panelNodeAddresses[it.toString()] }

                                // Closes the session only when the websocket's address differs
                                // from the address derived from the cached node and a session is
                                // running.
                                if (currentPanelNodeAddress != null
                                    && WebSocketManager.currentPanelNodeAddress != ServerInfo.getPanelAddress(
                                        currentPanelNodeAddress
                                    )
                                ) {
                                    if (PanelSessionManager.isSessionRunning) {
                                        // We should close previous PS connection in order to
                                        // open a new one with fresh NodeDns
                                        PanelSessionManager.closeCurrentPanelSession()
                                    }
                                }
                            }
                        } ?: run {
                            onFail(null)
                        }
                    } else {
                        onFail(null)
                    }
                })
        }
    }

    /**
     * Forces a server refresh for the running panel with empty callbacks, so its only effects are
     * the cache update and a possible session close; it does nothing without a session serial or a
     * context.
     */
    fun updatePanelNodeAddressForCurrentPanel() {
        val serial = PanelSessionManager.currentPanelSessionSerial
        if (serial != null) {
            CustomApplication.getContext()?.let {context->
                getLatestPanelNode(context, serial, true, { }, { })
            }
        }
    }
}
