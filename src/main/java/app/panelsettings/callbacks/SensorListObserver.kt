/*
 * Passes a changed list of ints to the view model's notifyUpdate, tagged with the Sensor
 * repository type.
 */
package app.panelsettings.callbacks

import org.dorbezo.ismcpro.presentation.settings.panelsettings.PanelDevicesViewModel
import org.dorbezo.ismcpro.presentation.settings.panelsettings.RepositoryType

class SensorListObserver(private val viewModel: PanelDevicesViewModel) : (List<Int>) -> Unit {
    override fun invoke(list: List<Int>) {
        viewModel.notifyUpdate(list, RepositoryType.Sensor)
    }
}
