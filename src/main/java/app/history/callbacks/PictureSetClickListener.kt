/*
 * A click formats the row's timestamp as a localized date and hands it, with the set UUID, time
 * and event text, to the adapter's image action.
 */
package app.history.callbacks

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.util.Date
import org.dorbezo.ismcpro.model.Failed
import org.dorbezo.ismcpro.model.HistoryEntity
import org.dorbezo.ismcpro.model.PictureSetState
import org.dorbezo.ismcpro.model.Starting
import org.dorbezo.ismcpro.presentation.history.EventsAdapter
import org.dorbezo.ismcpro.presentation.history.events.Localize

// Opens the photos of a history row; a set that has not started or has failed opens nothing.
internal class PictureSetClickListener(
    private val state: PictureSetState?,
    private val adapter: EventsAdapter,
    private val item: HistoryEntity,
    private val holder: RecyclerView.ViewHolder,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Rows without a picture set ignore the click.
        val uuid = item.pictureSetUUID ?: return
        if (state is Starting || state is Failed) return
        val dateText = Localize.eventDate(holder.itemView.context, Date(item.timestamp))
        // A null event text is passed as an empty string; the last argument is always empty.
        adapter.imageClickAction(uuid, dateText, item.time, item.eventText?.toString() ?: "", "")
    }
}
