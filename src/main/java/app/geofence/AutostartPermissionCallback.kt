package app.geofence

import org.dorbezo.ismcpro.presentation.settings.notifications.geofence.services.AutostartPermissionActivityLocation
import org.dorbezo.ismcpro.presentation.settings.notifications.geofence.views.GeofenceSettingsFragment
import org.dorbezo.ismcpro.utils.FragmentManagementHelper

/**
 * Positive action of the autostart dialog: opens the vendor's autostart settings screen.
 */
class AutostartPermissionCallback(
    private val fragment: GeofenceSettingsFragment,
    private val location: AutostartPermissionActivityLocation
) : () -> Unit {
    override fun invoke() {
        // Nothing is opened once the fragment is detached.
        val context = fragment.context ?: return
        with(FragmentManagementHelper) { context.startActivity(location) }
    }
}
