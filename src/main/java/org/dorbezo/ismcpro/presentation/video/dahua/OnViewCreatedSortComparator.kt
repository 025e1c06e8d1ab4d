/*
 * Orders SensorPanelStates by ascending index with compareValues, giving zero for equal indexes.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

import org.dorbezo.ismcpro.model.panelState.SensorPanelStates

class OnViewCreatedSortComparator : Comparator<SensorPanelStates> {
    override fun compare(first: SensorPanelStates, second: SensorPanelStates): Int =
        compareValues(first.index, second.index)
}
