package org.dorbezo.ismcpro.presentation.automation

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import org.dorbezo.ismcpro.model.panelState.RelayPanelStates

/**
 * Item content for a lazy relay list: draws row [index] of [items], placed within [relays].
 */
fun RelayItemContent(
    items: List<RelayPanelStates>,
    relays: List<RelayPanelStates>,
    context: Context,
    enabled: Boolean,
    indexes: List<Int>,
    fragment: AutomationFragment
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    fragment.ToggleableRelayItem(items[index], relays, context, enabled, indexes)
}
