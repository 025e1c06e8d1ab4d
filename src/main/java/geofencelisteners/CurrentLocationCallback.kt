package geofencelisteners

import android.location.Location
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import org.dorbezo.ismcpro.presentation.settings.notifications.geofence.views.GeofenceSettingsFragment

/**
 * Moves the map to the user's position for placing a new point; the centre marker appears when
 * the camera stops.
 */
class CurrentLocationCallback(private val fragment: GeofenceSettingsFragment) : (Location) -> Unit {
    override fun invoke(location: Location) {
        fragment.googleMap?.animateCamera(
            CameraUpdateFactory.newLatLngZoom(LatLng(location.latitude, location.longitude), 17.0f),
            GeofenceSettingsFragment.MarkerLocationCallback(fragment)
        )
    }
}
