package geofencelisteners

import android.util.Log
import org.dorbezo.ismcpro.presentation.settings.notifications.geofence.views.GeofenceSettingsFragment

/**
 * Logs a successful geofence registration from the settings screen.
 */
class GeofenceAddedListener : () -> Unit {
    override fun invoke() {
        Log.i(GeofenceSettingsFragment.TAG, "Geofence added")
    }

    companion object {
        @JvmField
        val INSTANCE = GeofenceAddedListener()
    }
}
