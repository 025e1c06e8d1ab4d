/*
 * Captures one relay list, its indexes and the enabled flag, so an identical ToggleableRelays call
 * can run again later.
 */
package app.automation.compose

import androidx.compose.runtime.Composable
import org.dorbezo.ismcpro.model.panelState.RelayPanelStates
import org.dorbezo.ismcpro.presentation.automation.AutomationFragment

/**
 * Calls ToggleableRelays again with the same captured arguments.
 */
class ToggleableRelaysRecompose(
    private val fragment: AutomationFragment, private val relayStates: List<RelayPanelStates>,
    private val indexes: List<Int>, private val enabled: Boolean
) {
    @Composable
    fun invoke() {
        // The captured values are reused unchanged, so later changes show up only if a new
        // instance is built.
        fragment.ToggleableRelays(relayStates, indexes, enabled)
    }
}
