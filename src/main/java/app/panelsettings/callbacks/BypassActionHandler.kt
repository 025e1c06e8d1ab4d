/*
 * Holds a fragment and a battery model so the fragment's bypass action can run later as a
 * no-argument callback. PanelSessionBypassAction uses it that way.
 */
package app.panelsettings.callbacks

import org.dorbezo.ismcpro.presentation.settings.panelsettings.BatteryInformationModel
import org.dorbezo.ismcpro.presentation.settings.panelsettings.DeviceDetailsDialogFragment

class BypassActionHandler(
    private val fragment: DeviceDetailsDialogFragment,
    private val model: BatteryInformationModel
) : () -> Unit {
    override fun invoke() {
        fragment.bypassAction(model)
    }
}
