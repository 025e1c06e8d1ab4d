/*
 * Fills a LazyListScope with one item per relay state. RelayItemContent draws each item from the
 * captured states, context, enabled flag, indexes and fragment, while RelayItemContentType picks
 * each item's content type.
 */
package app.automation.compose

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import org.dorbezo.ismcpro.model.panelState.RelayPanelStates
import org.dorbezo.ismcpro.presentation.automation.AutomationFragment
import org.dorbezo.ismcpro.presentation.automation.RelayItemContent
import org.dorbezo.ismcpro.presentation.automation.RelayItemContentType
import org.dorbezo.ismcpro.presentation.automation.RelayItemKeyFactory

class RelayItemsBuilder(
    private val relayStates: List<RelayPanelStates>, private val context: Context,
    private val enabled: Boolean, private val indexes: List<Int>, private val fragment: AutomationFragment
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        // With key null, Compose identifies items by position, so reordering relayStates moves
        // remembered item state to whichever relay lands at that index.
        scope.items(
            count = relayStates.size,
            itemContent = RelayItemContent(relayStates, relayStates, context, enabled, indexes, fragment),
            key = null,
            contentType = RelayItemContentType(RelayItemKeyFactory, relayStates)
        )
    }
}
