/*
 * Stores each reported location, null included, as the fragment's last location and replaces the
 * earlier one.
 */
package app.groups.callbacks

import android.location.Location
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.MultiGroupControlFragment

class LocationUpdateHandler(private val fragment: MultiGroupControlFragment) : (Location?) -> Unit {
    override fun invoke(location: Location?) {
        fragment.lastLocation = location
    }
}
