/*
 * Fills a lazy list with one row per valve state, and the fragment's ToggleableValveItem draws
 * each row.
 */
package app.automation.compose

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import org.dorbezo.ismcpro.model.panelState.ValvePanelStates
import org.dorbezo.ismcpro.presentation.automation.AutomationFragment

class ToggleableValvesListContent(
    private val valveStates: List<ValvePanelStates>,
    private val context: Context,
    private val enabled: Boolean,
    private val indices: List<Int>,
    private val fragment: AutomationFragment
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val states = valveStates
        // Each row gets its own state plus the whole list and the indices. An empty list yields no
        // rows.
        scope.items(states) { state ->
            fragment.ToggleableValveItem(state, states, context, enabled, indices)
        }
    }
}
