package app.history.callbacks

import org.dorbezo.ismcpro.databinding.HistoryFragmentBinding
import org.dorbezo.ismcpro.presentation.history.EventsAdapter
import org.dorbezo.ismcpro.presentation.history.HistoryFragment

internal class FilterMapUpdater(
    private val fragment: HistoryFragment,
    private val binding: HistoryFragmentBinding,
) : (Map<String, String>) -> Unit {
    override fun invoke(p1: Map<String, String>) {
        // Stored first, so getCurrentFilterList on the next line reads the new filters.
        fragment.categoryFilters = p1
        (binding.rvHistory.adapter as EventsAdapter).updateFilter(fragment.getCurrentFilterList())
    }
}
