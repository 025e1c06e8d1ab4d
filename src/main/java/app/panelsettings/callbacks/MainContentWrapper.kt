/*
 * A composable lambda that holds a device details fragment and a battery model, and draws the
 * fragment's MainContent for that model when invoked.
 */
package app.panelsettings.callbacks

import androidx.compose.runtime.Composable
import org.dorbezo.ismcpro.presentation.settings.panelsettings.BatteryInformationModel
import org.dorbezo.ismcpro.presentation.settings.panelsettings.DeviceDetailsDialogFragment

class MainContentWrapper(
    private val fragment: DeviceDetailsDialogFragment,
    private val model: BatteryInformationModel,
    private val flags: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        fragment.MainContent(model)
    }
}
