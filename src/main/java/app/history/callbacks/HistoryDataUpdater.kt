/*
 * Hands a captured event collection to the fragment for the list adapter, then ends the refresh
 * UI.
 */
package app.history.callbacks

import org.dorbezo.ismcpro.databinding.HistoryFragmentBinding
import org.dorbezo.ismcpro.model.EventData
import org.dorbezo.ismcpro.presentation.history.EventsAdapter
import org.dorbezo.ismcpro.presentation.history.HistoryFragment

internal class HistoryDataUpdater(
    private val fragment: HistoryFragment,
    private val binding: HistoryFragmentBinding,
    private val events: Collection<EventData>,
) : () -> Unit {
    override fun invoke() {
        // The as? cast gives null rather than throwing if the adapter is missing or of another
        // type.
        val adapter = binding.rvHistory.adapter as? EventsAdapter
        fragment.updateAdapterData(adapter, events)
        fragment.cancelRefreshUi()
    }
}
