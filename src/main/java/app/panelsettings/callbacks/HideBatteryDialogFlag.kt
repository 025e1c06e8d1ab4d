/*
 * A callback that writes false into a shared Compose boolean. BatteryChartDialogContent passes it
 * to the chart dialog.
 */
package app.panelsettings.callbacks

import androidx.compose.runtime.MutableState

class HideBatteryDialogFlag(
    private val state: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        state.value = false
    }
}
