/*
 * Sets up the main screen's background work and device data. On construction it restarts geofences
 * through GeofenceManager, then starts GeofenceGuardianService only if active geofences remain.
 * Separately it bumps the launch counter and stores the Firebase messaging token in Preferences.
 */
package org.dorbezo.ismcpro.presentation.mainactivity

import android.app.Application
import android.content.Intent
import com.google.firebase.messaging.FirebaseMessaging
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.basic.BaseViewModel
import org.dorbezo.ismcpro.presentation.settings.notifications.geofence.services.GeofenceGuardianService
import org.dorbezo.ismcpro.presentation.settings.notifications.geofence.services.GeofenceManager

/**
 * A view model for [MainActivity]
 */
class MainActivityViewModel(application: Application) : BaseViewModel(application) {

    init {
        val geofenceServiceManager = GeofenceManager(context)

        // The restart runs before the active-geofence check, so the check sees the state left
        // after the restart.
        geofenceServiceManager.terminateAndRestartAllGeofences()

        // Any RuntimeException from the check or from startService is swallowed, so constructing
        // the view model never fails here; the service is then simply not started.
        try {
            if (geofenceServiceManager.getActiveGeofencesPresent()) {
                val serviceIntent = Intent(context, GeofenceGuardianService::class.java)
                context.startService(serviceIntent)
            }
        } catch (e: RuntimeException) {
            // Ignored
        }
    }

    /**
     * Increments the stored app launch counter
     */
    fun registerAppLaunch() {
        Preferences(context).appLaunchesIncrement()
    }

    fun savePhoneToken() {
        // The token is a Task, so it arrives asynchronously after this method returns.
        val deviceToken = FirebaseMessaging.getInstance().token

        // Only a successful result is stored. On failure the previously saved token, if any,
        // stays.
        deviceToken.addOnSuccessListener { token: String ->
            Preferences(context).setPhoneToken(token)
        }
    }
}
