/*
 * Slot reuse policy for subcomposition that groups slots by the content type the item factory
 * reports for each slot id. When trimming, it keeps a bounded number of slots per content type. It
 * lets a slot be reused only by an item whose content type is equal.
 */
package app.compose.lazy

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactory
import androidx.compose.ui.layout.SubcomposeSlotReusePolicy

@ExperimentalFoundationApi
class ContentTypeReusePolicy(private val factory: LazyLayoutItemContentFactory) :
    SubcomposeSlotReusePolicy {
    private val countsByType = mutableMapOf<Any?, Int>()

    override fun getSlotsToRetain(slotIds: SubcomposeSlotReusePolicy.SlotIdsSet) {
        // Counts restart on every call. For example, with nine slots of one type in the set, the
        // first seven are kept and the last two are removed. A null content type is counted as its
        // own group.
        countsByType.clear()
        val it = slotIds.iterator()
        while (it.hasNext()) {
            val slotId = it.next()
            val type = factory.getContentType(slotId)
            val currentCount = countsByType[type] ?: 0
            // retain at most 7 slots per content type for reuse
            if (currentCount == 7) {
                it.remove()
            } else {
                countsByType[type] = currentCount + 1
            }
        }
    }

    override fun areCompatible(slotId: Any?, reusableSlotId: Any?): Boolean =
        factory.getContentType(slotId) == factory.getContentType(reusableSlotId)
}
