package geofencelisteners

import android.widget.CompoundButton
import org.dorbezo.ismcpro.presentation.settings.notifications.geofence.views.GeofenceSettingsFragment

/**
 * "Remind to disarm" switch: a reminder is sent when entering the area only while this is on.
 */
class DisarmSwitchChangeListener(private val fragment: GeofenceSettingsFragment) : (CompoundButton, Boolean) -> Unit {
    override fun invoke(button: CompoundButton, isChecked: Boolean) {
        fragment.updateGeofenceInfo { it.notifyDisarm = isChecked }
    }
}
