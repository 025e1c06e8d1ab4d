/*
 * Orders sensor panel states by ascending index, and equal indexes return 0, which keeps their
 * order under a stable sort.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

import org.dorbezo.ismcpro.model.panelState.SensorPanelStates

class SortedByIndexComparator : Comparator<SensorPanelStates> {
    override fun compare(o1: SensorPanelStates, o2: SensorPanelStates): Int {
        return compareValues(o1.index, o2.index)
    }
}
