/*
 * Turns the automation fragment's ToggleableValves composable into a stored composable lambda,
 * with the valve states, indices and enabled flag fixed when it is constructed.
 */
package app.automation.compose

import androidx.compose.runtime.Composable
import org.dorbezo.ismcpro.model.panelState.ValvePanelStates
import org.dorbezo.ismcpro.presentation.automation.AutomationFragment

class ToggleableValvesContentLambda(
    private val fragment: AutomationFragment,
    private val valveStates: List<ValvePanelStates>,
    private val indices: List<Int>,
    private val enabled: Boolean,
    private val flags: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        fragment.ToggleableValves(valveStates, indices, enabled)
    }
}
