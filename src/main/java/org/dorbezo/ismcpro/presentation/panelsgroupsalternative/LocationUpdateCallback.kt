package org.dorbezo.ismcpro.presentation.panelsgroupsalternative

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

/**
 * Анонимный LocationCallback: запоминает полученную локацию в lastLocation
 * и, как только она известна, отписывается от обновлений.
 */
class LocationUpdateCallback(
    private val fragment: MultiGroupControlFragment,
) : LocationCallback() {
    override fun onLocationResult(locationResult: LocationResult) {
        super.onLocationResult(locationResult)
        // A result without a location leaves the previous lastLocation unchanged.
        locationResult.lastLocation?.let { fragment.lastLocation = it }
        // Updates are removed once any lastLocation is known, even one stored earlier. Removal
        // uses fragment.locationCallback, not this instance.
        fragment.lastLocation?.let { fragment.fusedLocationClient.removeLocationUpdates(fragment.locationCallback) }
    }
}
