/*
 * Stores each location update, null included, as the view model's last known location.
 */
package app.group.callbacks

import android.location.Location
import org.dorbezo.ismcpro.presentation.group.GroupStateViewModel

class LocationUpdateHandler(
    private val viewModel: GroupStateViewModel,
) : (Location?) -> Unit {
    override fun invoke(location: Location?) {
        viewModel.lastLocation = location
    }
}
