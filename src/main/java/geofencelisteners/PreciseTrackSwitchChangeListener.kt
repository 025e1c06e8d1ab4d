package geofencelisteners

import android.widget.CompoundButton
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.settings.notifications.geofence.views.GeofenceSettingsFragment

/**
 * Stores the precise-tracking choice; MainActivity listens to this preference and starts or stops
 * the foreground location updates.
 */
class PreciseTrackSwitchChangeListener(private val fragment: GeofenceSettingsFragment) : (CompoundButton, Boolean) -> Unit {
    override fun invoke(button: CompoundButton, isChecked: Boolean) {
        val preferences = Preferences(fragment.requireContext())
        if (isChecked) preferences.setLocationTrackingOn() else preferences.setLocationTrackingOff()
    }
}
