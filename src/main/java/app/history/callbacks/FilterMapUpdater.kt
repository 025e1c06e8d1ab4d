/*
 * Stores a new category-to-enabled map on the history fragment, then has the events adapter
 * refilter using the fragment's current filter list.
 */
package app.history.callbacks

import org.dorbezo.ismcpro.databinding.HistoryFragmentBinding
import org.dorbezo.ismcpro.model.RequestGetEvents
import org.dorbezo.ismcpro.presentation.history.EventsAdapter
import org.dorbezo.ismcpro.presentation.history.HistoryFragment

internal class FilterMapUpdater(
    private val fragment: HistoryFragment,
    private val binding: HistoryFragmentBinding,
) : (Map<RequestGetEvents.EventCategoriesEnum, Boolean>) -> Unit {
    override fun invoke(filters: Map<RequestGetEvents.EventCategoriesEnum, Boolean>) {
        // The map is copied into a mutable map before getCurrentFilterList reads it, so this order
        // matters.
        fragment.categoryFilters = filters.toMutableMap()
        (binding.rvHistory.adapter as EventsAdapter).updateFilter(fragment.getCurrentFilterList())
    }
}
