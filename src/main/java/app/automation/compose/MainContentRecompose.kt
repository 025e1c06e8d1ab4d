/*
 * Keeps one set of relay and valve lists with their index lists, so the same MainContent call can
 * run again later without the caller rebuilding its arguments.
 */
package app.automation.compose

import androidx.compose.runtime.Composable
import org.dorbezo.ismcpro.model.panelState.RelayPanelStates
import org.dorbezo.ismcpro.model.panelState.ValvePanelStates
import org.dorbezo.ismcpro.presentation.automation.AutomationFragment

/**
 * Calls MainContent again with the same captured lists.
 */
class MainContentRecompose(
    private val fragment: AutomationFragment, private val relayStates: List<RelayPanelStates>,
    private val relayIndexes: List<Int>, private val valveStates: List<ValvePanelStates>,
    private val valveIndexes: List<Int>
) {
    @Composable
    fun invoke() {
        // The arguments are passed in constructor order, so swapping the relay and valve pairs at
        // construction would swap them here.
        return fragment.MainContent(relayStates, relayIndexes, valveStates, valveIndexes)
    }
}
