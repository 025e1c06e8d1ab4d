package listeners

import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.settings.notifications.geofence.services.ForegroundLocationService

/**
 * Completion of removing the service's location updates: once removed, tracking is recorded as
 * off (so an unbind does not bring the service back to the foreground) and the service stops.
 */
class LocationUpdatesRemovedListener(private val service: ForegroundLocationService) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        if (task.isSuccessful) {
            Log.d("Geofence", "Location callback removed.")
            Preferences(service).setLocationTrackingOff()
            service.stopSelf()
        } else {
            Log.d("Geofence", "Failed to remove location callback.")
        }
    }
}
