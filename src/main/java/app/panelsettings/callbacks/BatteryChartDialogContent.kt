/*
 * Shows the battery chart dialog and hands it a callback that sets the shared visibility flag to
 * false.
 */
package app.panelsettings.callbacks

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import org.dorbezo.ismcpro.presentation.dialogs.sensors.BatteryChartDialog

class BatteryChartDialogContent(
    private val state: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The remember call is keyed on state, so a new callback is built only when a different
        // state object is passed in.
        BatteryChartDialog(remember(state) { HideBatteryDialogFlag(state) })
    }
}
