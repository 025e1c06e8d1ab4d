package org.dorbezo.ismcpro.data

import org.dorbezo.ismcpro.model.panelState.ValvePanelStates

/**
 * Matches valves whose index is listed in ids. A null index matches nothing.
 */
class ValveDeletionPredicate(private val ids: Array<Int>) : Function1<ValvePanelStates, Boolean> {
    override fun invoke(zone: ValvePanelStates): Boolean = ids.contains(zone.index)

}
