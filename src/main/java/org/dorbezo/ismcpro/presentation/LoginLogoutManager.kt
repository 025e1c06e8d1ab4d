/*
 * Signs the user out by tearing down session state held across the app. It stops panel
 * subscriptions, clears discovery, camera, panel, state and user data, empties Coil's image caches
 * and removes geofences. It also overwrites stored login and password and resets user info in
 * Preferences. A single Preferences instance built from the context is shared by every step that
 * reads or writes settings, and the web socket is closed only after all local clearing has run.
 */
package org.dorbezo.ismcpro.presentation

import android.content.Context
import coil.Coil
import coil.ImageLoader
import org.dorbezo.ismcpro.api.websocket.WebSocketManager
import org.dorbezo.ismcpro.data.CachedSessionDataManager
import org.dorbezo.ismcpro.data.DahuaCamerasRepository
import org.dorbezo.ismcpro.data.PanelSessionManager
import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.data.StatesRepository
import org.dorbezo.ismcpro.data.UproxCamerasRepository
import org.dorbezo.ismcpro.presentation.history.events.AuthorizedUser
import org.dorbezo.ismcpro.presentation.repository.DiscoveryRepository
import org.dorbezo.ismcpro.presentation.settings.notifications.geofence.services.GeofenceManager
import org.dorbezo.ismcpro.utils.easyforipapi.DahuaAuthManager

object LoginLogoutManager {

    fun logOut(context: Context) {
        val preferences = Preferences(context)
        PanelSessionManager.stopAllSubscriptions()
        DiscoveryRepository.clear(context)
        val loader: ImageLoader = Coil.imageLoader(context)
        // Both caches are nullable on an ImageLoader, so each clear is skipped when that cache is
        // not configured.
        loader.diskCache?.clear()
        loader.memoryCache?.clear()
        DahuaAuthManager.logOut(preferences)
        UproxCamerasRepository.clear(preferences)
        DahuaCamerasRepository.clear(preferences)
        preferences.clearAllPanicPermissions()
        preferences.resetUserInfo()
        preferences.setCanRequestNotificationPermission(true)
        GeofenceManager(context).terminateAllGeofences()
        CachedSessionDataManager.clearSavedData()
        preferences.setPassword("")
        preferences.setLogin("")
        // The PIN proposal is switched on only when isEnabledSecurity reports false.
        if (!preferences.isEnabledSecurity()) {
            preferences.setProposePinOn()
        }
        StatesRepository.clear()
        PanelsRepository.clearAllData()
        AuthorizedUser.clear()
        // The close reason passed along is the literal "logout".
        WebSocketManager.closeWebSocket("logout")
    }
}
