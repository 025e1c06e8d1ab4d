package geofencelisteners

import android.widget.RadioGroup
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.databinding.FragmentGeofenceSettingsBinding
import org.dorbezo.ismcpro.presentation.settings.notifications.geofence.views.GeofenceSettingsFragment

/**
 * Radius buttons: 100, 300 or 600 m. The choice is stored, registered and the circle redrawn.
 */
class RadiusCheckedChangeListener(
    private val fragment: GeofenceSettingsFragment,
    private val binding: FragmentGeofenceSettingsBinding
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        val radius = when (checkedId) {
            binding.rbRadiusLevel1.id -> 100.0f
            binding.rbRadiusLevel2.id -> 300.0f
            binding.rbRadiusLevel3.id -> 600.0f
            else -> return
        }
        // Re-checking the stored radius (as bindSettingsToViews does) changes nothing.
        if (fragment.geofenceInfo?.radius == radius) return
        fragment.updateGeofenceInfo { it.radius = radius }
        fragment.googleMap?.let(fragment::drawGeofence)
    }
}
