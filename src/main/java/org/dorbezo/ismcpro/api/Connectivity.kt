/*
 * Keeps one connectivity flag: start seeds it from the active network, then default-network
 * callbacks update it.
 */
package org.dorbezo.ismcpro.api

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * Follows the system's network callbacks. connectSubscription replays the current state to each
 * new subscriber, then every change.
 */
object Connectivity {
    /**
     * Starts false, so readers before start see no connection.
     */
    private val state = BehaviorSubject.createDefault(false)

    val connectivity = this

    /**
     * Repeated equal values, such as two onAvailable calls in a row, are not re-emitted.
     */
    val connectSubscription: Observable<Boolean> = state.distinctUntilChanged()

    val isInternetConnectionAvailable: Boolean
        get() = state.value == true

    /**
     * A missing ConnectivityManager leaves the flag at its last value.
     */
    fun start(context: Context) {
        val manager = context.getSystemService(ConnectivityManager::class.java) ?: return
        @Suppress("DEPRECATION")
        state.onNext(manager.activeNetworkInfo?.isConnected == true)
        manager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = state.onNext(true)
            override fun onLost(network: Network) = state.onNext(false)
        })
    }
}
