package app.geofence

import org.dorbezo.ismcpro.presentation.settings.notifications.geofence.views.GeofenceSettingsFragment

/**
 * Runs once the geofences of the settings screen are removed: with none left active, location
 * tracking is turned off and the guardian service is stopped.
 */
class GeofenceSettingsCallback(private val fragment: GeofenceSettingsFragment) : () -> Unit {
    override fun invoke() {
        // The removal can finish after the screen has been left.
        if (!fragment.isAdded) return
        fragment.checkIfActiveLocationTrackIsNeeded()
        fragment.checkIfGuardianServiceIsNeeded()
    }
}
