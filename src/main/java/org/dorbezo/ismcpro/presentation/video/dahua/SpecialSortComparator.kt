/*
 * Orders SensorPanelStates by ascending index, the same ordering OnViewCreatedSortComparator
 * gives.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

import org.dorbezo.ismcpro.model.panelState.SensorPanelStates

class SpecialSortComparator : Comparator<SensorPanelStates> {
    override fun compare(first: SensorPanelStates, second: SensorPanelStates): Int =
        compareValues(first.index, second.index)
}
