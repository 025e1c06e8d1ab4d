package geofencelisteners

import android.location.Location
import com.google.android.gms.tasks.OnSuccessListener

/**
 * Hands a current-location fix to [callback]. [requestCode] tags the request for the caller (0 is
 * the new-point placement); a request without a fix (location off) calls nothing.
 */
class CurrentLocationSuccessListener(
    val requestCode: Int,
    private val callback: (Location) -> Unit
) : OnSuccessListener<Location?> {
    override fun onSuccess(location: Location?) {
        if (location != null) callback(location)
    }
}
