package geofencelisteners

import android.content.IntentSender
import android.util.Log
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import org.dorbezo.ismcpro.presentation.settings.notifications.geofence.views.GeofenceSettingsFragment

/**
 * Result of the location-settings check made before a new point is placed: when location is
 * usable the my-location layer is shown, when the user can fix the settings the system dialog is
 * offered.
 */
class LocationSettingsResultListener(private val fragment: GeofenceSettingsFragment) : OnCompleteListener<LocationSettingsResponse> {
    override fun onComplete(task: Task<LocationSettingsResponse>) {
        if (task.isSuccessful) {
            fragment.enableMyLocation()
            return
        }
        val exception = task.exception
        if (exception is ResolvableApiException && fragment.activity != null) {
            try {
                exception.startResolutionForResult(
                    fragment.requireActivity(),
                    GeofenceSettingsFragment.LAUNCH_GEOFENCE_FRAGMENT_PERMISSIONS_REQUEST_CODE
                )
            } catch (e: IntentSender.SendIntentException) {
                Log.e(GeofenceSettingsFragment.TAG, "Location settings dialog could not be shown", e)
            }
        } else {
            Log.e(GeofenceSettingsFragment.TAG, "Location settings are not satisfied", exception)
        }
    }
}
