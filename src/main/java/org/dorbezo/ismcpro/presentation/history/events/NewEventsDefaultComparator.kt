package org.dorbezo.ismcpro.presentation.history.events

import org.dorbezo.ismcpro.model.EventData
import java.util.Comparator

object NewEventsDefaultComparator : Comparator<EventData> {

    /**
     * Ascending by timestamp. A missing timestamp, first or second, counts as 0.
     */
    override fun compare(first: EventData?, second: EventData?): Int {
        return if (first?.timestamp != null) {
            first.timestamp!!.compareTo(second?.timestamp ?: 0L)
        } else {
            0L.compareTo(second?.timestamp ?: 0L)
        }
    }

}
