package geofencelisteners

import android.widget.CompoundButton
import org.dorbezo.ismcpro.presentation.settings.notifications.geofence.views.GeofenceSettingsFragment

/**
 * "Remind to arm" switch: a reminder is sent when leaving the area only while this is on.
 */
class ArmSwitchChangeListener(private val fragment: GeofenceSettingsFragment) : (CompoundButton, Boolean) -> Unit {
    override fun invoke(button: CompoundButton, isChecked: Boolean) {
        fragment.updateGeofenceInfo { it.notifyArm = isChecked }
    }
}
