/*
 * A callback that asks the view model to run the bypass for the held battery model inside a panel
 * session. It wraps the fragment call in BypassActionHandler.
 */
package app.panelsettings.callbacks

import org.dorbezo.ismcpro.presentation.settings.panelsettings.BatteryInformationModel
import org.dorbezo.ismcpro.presentation.settings.panelsettings.DeviceDetailsDialogFragment

class PanelSessionBypassAction(
    private val fragment: DeviceDetailsDialogFragment,
    private val model: BatteryInformationModel
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.actionInPanelSession(
            BypassActionHandler(fragment, model)
        )
    }
}
