package tasklisteners

import com.google.android.gms.tasks.OnSuccessListener

/**
 * Runs [action] when a geofencing task succeeds.
 */
class GeofenceSuccessListener(private val action: () -> Unit) : OnSuccessListener<Void> {
    override fun onSuccess(result: Void?) {
        action()
    }
}
