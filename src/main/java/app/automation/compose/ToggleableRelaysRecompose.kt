package app.automation.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import org.dorbezo.ismcpro.model.panelState.RelayPanelStates
import org.dorbezo.ismcpro.presentation.automation.AutomationFragment

/**
 * Calls ToggleableRelays again with the same captured arguments, and the Composer and Int are
 * unused.
 */
class ToggleableRelaysRecompose(
    private val fragment: AutomationFragment, private val relayStates: List<RelayPanelStates>,
    private val indexes: List<Int>, private val enabled: Boolean
) : Function2<Composer, Int, Unit> {
    @Composable
    override fun invoke(p1: Composer, p2: Int) {
        fragment.ToggleableRelays(relayStates, indexes, enabled)
    }
}
