/*
 * A click forwards the row's stored location to the adapter's panic action.
 */
package app.history.callbacks

import android.view.View
import org.dorbezo.ismcpro.model.HistoryEntity
import org.dorbezo.ismcpro.presentation.history.EventsAdapter

// Opens the panic location of a history row.
internal class LocationClickListener(
    private val adapter: EventsAdapter,
    private val item: HistoryEntity,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Rows whose location is null ignore the click.
        item.location?.let { adapter.panicClickAction(it) }
    }
}
