/*
 * Ignores the list it receives. Opens the geofence advert only if the preferences say to offer it
 * and GeofenceManager reports no active geofences.
 */
package app.callbacks

import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.mainactivity.MainActivity
import org.dorbezo.ismcpro.presentation.settings.notifications.geofence.services.GeofenceManager

class GeofenceAdvertHandler(private val activity: MainActivity): (List<*>) -> Unit {
    override fun invoke(it: List<*>) {
        if (Preferences(activity.applicationContext).shouldOfferGeofence() &&
                !GeofenceManager(activity).getActiveGeofencesPresent()) activity.openGeofenceAdvert()
    }
}
