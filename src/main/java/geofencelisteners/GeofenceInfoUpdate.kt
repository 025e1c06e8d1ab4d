package geofencelisteners

import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.settings.notifications.geofence.services.GeofenceInfo
import org.dorbezo.ismcpro.presentation.settings.notifications.geofence.services.GeofenceManager
import org.dorbezo.ismcpro.presentation.settings.notifications.geofence.views.GeofenceSettingsFragment

/**
 * Applies a change to the screen's saved point, stores it for the current login and panel and
 * registers the geofence again, so the receiver's PendingIntent gets the new radius and flags.
 * Without a saved point nothing happens.
 */
internal fun GeofenceSettingsFragment.updateGeofenceInfo(change: (GeofenceInfo) -> Unit) {
    val info = geofenceInfo ?: return
    change(info)
    val preferences = Preferences(requireContext())
    preferences.saveGeofenceInfo(info)
    val serial = PanelsRepository.selectedPanel?.serialNumberLong ?: return
    GeofenceManager(requireContext()).addGeofence(info, serial, preferences.getLogin())
}
