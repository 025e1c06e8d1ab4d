/*
 * Registers a GeofenceBroadcastReceiver at runtime for location provider changes while the service
 * runs. Each change then restores all geofences. The receiver is unregistered in onDestroy, and
 * the service cannot be bound.
 */
package org.dorbezo.ismcpro.presentation.settings.notifications.geofence.services

import android.app.Service
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.IBinder

class GeofenceGuardianService : Service() {

    private var receiver: GeofenceBroadcastReceiver? = null

    override fun onCreate() {
        receiver = GeofenceBroadcastReceiver()
        val filter = IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)
        registerReceiver(receiver, filter)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        unregisterReceiver(receiver)
    }
}
