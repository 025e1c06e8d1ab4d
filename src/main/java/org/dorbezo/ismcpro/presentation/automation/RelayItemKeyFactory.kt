package org.dorbezo.ismcpro.presentation.automation

import org.dorbezo.ismcpro.model.panelState.RelayPanelStates

/**
 * Gives every relay row the same (null) content type, as a lazy list does by default.
 */
object RelayItemKeyFactory : (RelayPanelStates) -> Any? {
    override fun invoke(relay: RelayPanelStates): Any? = null
}
