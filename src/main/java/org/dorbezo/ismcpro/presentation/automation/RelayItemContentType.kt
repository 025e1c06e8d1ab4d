package org.dorbezo.ismcpro.presentation.automation

import org.dorbezo.ismcpro.model.panelState.RelayPanelStates

/**
 * Content type of a lazy relay list item: the type [factory] gives for the relay at that index.
 */
class RelayItemContentType(
    private val factory: (RelayPanelStates) -> Any?,
    private val relays: List<RelayPanelStates>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = factory(relays[index])
}
