package failurelisteners

import android.util.Log
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.location.GeofenceStatusCodes
import com.google.android.gms.tasks.OnFailureListener
import org.dorbezo.ismcpro.presentation.settings.notifications.geofence.views.GeofenceSettingsFragment

/**
 * Logs a failed geofence registration with the geofencing status text when there is one.
 */
class GeofenceFailureListener : OnFailureListener {
    override fun onFailure(e: Exception) {
        val status = (e as? ApiException)?.statusCode?.let { GeofenceStatusCodes.getStatusCodeString(it) }
        Log.e(GeofenceSettingsFragment.TAG, "Failed to add geofence: ${status ?: e.message}", e)
    }
}
