/*
 * Applies one loaded page on the UI thread: passes it to updateAdapterData, hides the progress bar
 * and sets the empty-state text.
 */
package org.dorbezo.ismcpro.presentation.history

import android.view.View
import org.dorbezo.ismcpro.databinding.HistoryFragmentBinding
import org.dorbezo.ismcpro.model.EventData

class LoadEventsAction(private val collection: Collection<EventData>, private val binding: HistoryFragmentBinding, private val adapter: EventsAdapter?, val fragment: HistoryFragment) : () -> Unit {
    override fun invoke() {
        fragment.updateAdapterData(adapter, collection)
        binding.pbEventsReceiving.visibility = View.GONE
        // A null adapter compares unequal to 0, so the no-events text stays hidden.
        if (collection.isEmpty() && adapter?.itemCount == 0) {
            binding.tvNoEvents.visibility = View.VISIBLE
        } else {
            binding.tvNoEvents.visibility = View.GONE
        }
    }
}
