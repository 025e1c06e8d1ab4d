/*
 * Wraps the fragment's actionOnBatteryItemClick as a function value over BatteryInformationModel,
 * so that method can be passed as a callback.
 */
package app.panelsettings.callbacks

import org.dorbezo.ismcpro.presentation.settings.panelsettings.BatteryInformationModel
import org.dorbezo.ismcpro.presentation.settings.panelsettings.PanelDevicesFragment

class BatteryItemClickReference(private val receiver: PanelDevicesFragment) : (BatteryInformationModel) -> Unit {
    override fun invoke(model: BatteryInformationModel) {
        receiver.actionOnBatteryItemClick(model)
    }
}
