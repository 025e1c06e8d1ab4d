/*
 * Shows a day-grouped event history in a RecyclerView with a sticky date header. updateData adds
 * each new page of EventData to visibleEvents, sorts it newest first, puts a header entry before
 * the first event of each day and turns every entry into a HistoryEntity through convertEvent. The
 * resulting entities list is what every bind, count and view-type call reads. updatePicturesInfo
 * stores picture-set download states by UUID and rebinds the matching row, whose Compose view
 * draws that state. updateFilter drops all accumulated events and rows, then asks the owner for
 * data again, so later updateData calls rebuild the list from nothing.
 */
package org.dorbezo.ismcpro.presentation.history

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Collections
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.history.callbacks.LocationClickListener
import app.history.callbacks.PictureSetClickListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.api.ServerType
import org.dorbezo.ismcpro.api.websocket.Location
import org.dorbezo.ismcpro.model.Complete
import org.dorbezo.ismcpro.model.Downloading
import org.dorbezo.ismcpro.model.EventData
import org.dorbezo.ismcpro.model.EventWrapper
import org.dorbezo.ismcpro.model.Failed
import org.dorbezo.ismcpro.model.FilterOption
import org.dorbezo.ismcpro.model.HistoryEntity
import org.dorbezo.ismcpro.model.PictureSetState
import org.dorbezo.ismcpro.model.RequestGetEvents
import org.dorbezo.ismcpro.model.Starting
import org.dorbezo.ismcpro.model.events.PictureSetDownloadInfo
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.history.events.HistoryHelper
import org.dorbezo.ismcpro.presentation.history.events.Localize
import org.dorbezo.ismcpro.presentation.view.FilledCircularProgressIndicator
import org.dorbezo.ismcpro.style.greyDevice
import org.dorbezo.ismcpro.style.white

/**
 * Adapter that also serves as the sticky-header source for StickyHeaderHelper. requestMoreData is
 * called only from updateFilter. The two click actions are not called in this class; they are
 * exposed as internal members, and the adapter itself is handed to the click listeners it creates.
 */
class EventsAdapter(
    var filterOptions: List<RequestGetEvents.EventCategoriesEnum>,
    private val requestMoreData: () -> Unit,
    internal val panicClickAction: (Location) -> Unit,
    internal val imageClickAction: (uuid: String, dateText: String, timeText: String, groupText: String, sensorText: String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    StickyHeaderHelper.DecorationAdapter<RecyclerView.ViewHolder> {

    /**
     * Flat row list of headers and events in display order. Every adapter callback indexes into it
     * by position, and updateData replaces it as a whole.
     */
    private var entities = mutableListOf<HistoryEntity>()

    /**
     * Every event received since the last filter change, kept across updateData calls. As a set,
     * an event equal to one already held is not added a second time.
     */
    private var visibleEvents = mutableSetOf<EventData>()
    /**
     * Download state per picture-set UUID. Only UUIDs found in visibleEvents are stored, and
     * updateFilter does not clear this map.
     */
    private val pictureSetStates = HashMap<String, PictureSetState>()


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Binds the floating header for row i. The date text is rebuilt from the row's timestamp
     * instead of being read from the stored header strings, so it also works when i is an event
     * row.
     */
    override fun onBindHeaderViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        val context = viewHolder.itemView.context
        val item: HistoryEntity = entities[i]
        val date = Date(item.timestamp)
        viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_dark_color))

        val tvHeader: TextView = viewHolder.itemView.findViewById<TextView>(R.id.date_header)!!
        tvHeader.text = Localize.eventDate(context, date)
        val tvDay = viewHolder.itemView.findViewById<TextView>(R.id.date_week)!!
        tvDay.text = Localize.eventWeek(date)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val item: HistoryEntity = this.entities[i]
        // Header rows reuse the text that convertEvent already localized.
        if (item.header) {
            val tvHeader = holder.itemView.findViewById<TextView>(R.id.date_header)!!
            tvHeader.text = item.headerGeneral
            val tvDay = holder.itemView.findViewById<TextView>(R.id.date_week)!!
            tvDay.text = item.headerDay
        } else {

            val tvTitle = holder.itemView.findViewById<TextView>(R.id.tvTime)!!
            tvTitle.text = item.time
            val tvType = holder.itemView.findViewById<TextView>(R.id.tvEvent)!!
            tvType.text = item.eventText

            if (item.eventText == null) {
                // The text may not be ready yet. Once it arrives, the row that holds this item is
                // rebound.
                item.subscribeForEvent {
                    // Matches by identity because updateData may have replaced the list and moved
                    // the row since this bind; if the item is gone, the index is -1 and nothing is
                    // refreshed.
                    val rowIx = entities.indexOfFirst { e -> e === item }
                    if (rowIx >= 0) this.notifyItemChanged(rowIx)
                }
            }

            val marker = holder.itemView.findViewById<ImageView>(R.id.history_event_marker)!!
            marker.setImageDrawable(item.icon)

            val panicLocation = holder.itemView.findViewById<ImageView>(R.id.ivPanicLocation)!!
            val photosComposeView = holder.itemView.findViewById<ComposeView>(R.id.cvPhotos)!!

            if (item.location != null) {
                panicLocation.visibility = VISIBLE
                panicLocation.setOnClickListener(LocationClickListener(this, item))
            } else {
                panicLocation.visibility = GONE
            }

            // The state is read at bind time, so the click listener and the Compose view see only
            // the state as of this bind; updatePicturesInfo rebinds the row to pass in a newer
            // one.
            val pictureSetState: PictureSetState? = item.pictureSetUUID?.let { pictureSetStates[it] }
            if (item.pictureSetUUID != null) {
                photosComposeView.visibility = VISIBLE
                photosComposeView.setOnClickListener(
                    PictureSetClickListener(pictureSetState, this, item, holder)
                )
            } else {
                photosComposeView.visibility = GONE
            }

            // Compose content is set only while the view is shown, so rows without a picture set
            // do not build it.
            if (photosComposeView.visibility == VISIBLE) {
                photosComposeView.setContent {
                    PictureSetStateView(pictureSetState)
                }
            }
        }
    }

    /**
     * Tells the sticky-header decoration which rows are day headers.
     */
    override fun isHeader(itemPosition: Int): Boolean {
        return entities[itemPosition].header;
    }

    /**
     * Goes through onCreateViewHolder, which treats its second argument as a layout resource.
     */
    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return onCreateViewHolder(parent, R.layout.history_header_item)
    }

    /**
     * viewType is a layout resource id, because getItemViewType returns layout ids directly, so it
     * can be inflated as-is.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return ViewHolder(view)
    }

    override fun getItemViewType(position: Int): Int {
        if (entities[position].header) {
            return R.layout.history_header_item
        }
        return R.layout.history_list_item
    }

    /**
     * Merges a new page into visibleEvents and rebuilds every row. The whole list is regrouped and
     * reconverted on each call, and the adapter is then notified of a full data change.
     */
    fun updateData(context: Context, newPortionOfData: List<EventData>) {
        // do not show unsupported events on production env
        var filteredPortionOfData = newPortionOfData
        if (Preferences(context).serverType == ServerType.PRODUCTION) {
            filteredPortionOfData = newPortionOfData.filter {
                // getIdentifier returns 0 when no string named "title_event_" plus the code
                // exists, so on the production server, events without a title resource are dropped
                // before they are stored.
                val id = context.resources.getIdentifier("title_event_" + it.code, "string", context.getPackageName())
                id != 0
            }
        }
        visibleEvents.addAll(filteredPortionOfData)
        // toMutableSet keeps the sorted insertion order, so the set iterates newest first.
        visibleEvents = visibleEvents.sortedByDescending { it.timestamp }.toMutableSet()

        val presenterEvents: MutableList<EventWrapper> = mutableListOf()
        val newEntities: MutableList<HistoryEntity> = visibleEvents.toMutableList().also {
            // DefaultComparator also orders newest first, so consecutive events from the same day
            // sit next to each other for the grouping loop below.
            it.sortWith(DefaultComparator)
        }.let {
            var prevDate: Date? = null
            // A header wrapper is added before the first event of the list and before every event
            // whose day differs from that of the last header. event.timestamp!! throws if an event
            // has no timestamp.
            it.forEach { event ->
                if (prevDate == null || DefaultComparator.dayOfEpoch(Date(event.timestamp!!)) != DefaultComparator.dayOfEpoch(
                        prevDate!!
                    )
                ) {
                    val wrapper = EventWrapper(event, true)
                    // The duplicate check relies on EventWrapper equality.
                    if (presenterEvents.contains(wrapper).not())
                        presenterEvents.add(wrapper)
                    prevDate = Date(event.timestamp!!)
                }
                presenterEvents.add(EventWrapper(event, false))
            }
            // Each header carries the timestamp of the event that opened its day. The stable
            // descending sort that follows therefore keeps the header just before that event: both
            // share the same key, and the header was added first.
            presenterEvents.map {
                convertEvent(
                    context,
                    it
                )
            }
        }.sortedByDescending { it.timestamp }.toMutableList()

        entities.clear()
        // A fresh copy becomes the row list, so rows captured earlier by subscribeForEvent
        // callbacks are found only if the same instances remain.
        entities = newEntities.toMutableList()
        notifyDataSetChanged()
    }

    /**
     * filterOptions is only stored here. Clearing both the events and the rows, then calling
     * requestMoreData, lets the owner refill the list through updateData.
     */
    fun updateFilter(currentFilterList: List<RequestGetEvents.EventCategoriesEnum>) {
        filterOptions = currentFilterList
        visibleEvents.clear()
        clear()
        notifyDataSetChanged();
        requestMoreData()
    }

    /**
     * For each download info, the picture set must belong to an event in visibleEvents. Its
     * timestamp is passed to toPictureSetState, and the row showing that UUID is then rebound so
     * onBindViewHolder reads the new state.
     */
    fun updatePicturesInfo(info: List<PictureSetDownloadInfo>) {
        info.forEach { pictureSetDownloadInfo ->
            val timestamp = visibleEvents.firstOrNull {
                it.extra?.pictureSetUUID == pictureSetDownloadInfo.pictureSetUuid
            }?.timestamp
            // Infos whose UUID matches no visible event are ignored and not stored.
            if (timestamp != null) {
                pictureSetStates[pictureSetDownloadInfo.pictureSetUuid] =
                    pictureSetDownloadInfo.toPictureSetState(timestamp)
                // refresh view
                val rowIx = entities.indexOfFirst {
                    it.pictureSetUUID == pictureSetDownloadInfo.pictureSetUuid
                }
                notifyItemChanged(rowIx)
            }
        }

    }


    /**
     * Empties only the rows. It neither notifies the adapter nor touches visibleEvents;
     * updateFilter does both itself.
     */
    fun clear() {
        entities.clear()
    }

    override fun getItemCount(): Int {
        return entities.size
    }


    /**
     * Draws the picture-set indicator: a white icon when there is no state or the download is
     * complete, a progress ring plus the icon while downloading, a half-transparent icon while
     * starting, and no icon when the download failed.
     */
    @Composable
    private fun PictureSetStateView(state: PictureSetState?) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With 3 of 10 downloaded this becomes " 3/10". When state or downloads is null, the
            // string contains "null", but it is then never shown.
            val downloadingBadge = " ${state?.downloads?.downloaded}/${state?.downloads?.totalAmount}"

            when (state) {
                null -> {
                    Icon(
                        Icons.Outlined.Collections,
                        null,
                        Modifier.size(24.dp), tint = white
                    )
                }

                is Complete -> Icon(
                    Icons.Outlined.Collections,
                    null,
                    Modifier.size(24.dp), tint = white
                )

                is Downloading -> {
                    FilledCircularProgressIndicator(
                        Modifier
                            .padding(end = 4.dp)
                            .size(20.dp),
                        state.totalProgress
                    )
                    Icon(
                        Icons.Outlined.Collections,
                        null,
                        Modifier.size(24.dp), tint = white
                    )
                }

                is Starting -> {
                    Icon(
                        Icons.Outlined.Collections,
                        null,
                        Modifier
                            .size(24.dp)
                            .alpha(0.5f), tint = white
                    )

                }

                is Failed -> {
                }

                else -> {
                }
            }
            // The counter appears only when the state has download counts, so a null state shows
            // just the icon.
            if (state?.downloads != null) {
                Text(
                    buildAnnotatedString {
                        // For " 3/10" the text before "/" is " 3", length 2, so the grey style
                        // covers "/10" and the downloaded count stays white.
                        val zeroIndex = downloadingBadge.substringBefore("/").length
                        append(downloadingBadge)
                        if (state is Complete) {
                            // nothing todo here
                        } else {
                            addStyle(SpanStyle(color = greyDevice), zeroIndex, downloadingBadge.length)
                        }
                    },
                    color = white
                )
            }
        }
    }

    /**
     * Number of event rows, leaving out day headers, counted over the current entities.
     */
    val eventsWithoutHeader: Int
        get() {
            var res = 0
            val list: MutableList<HistoryEntity> = mutableListOf()
            for (k in entities) {
                if (!k.header) {
                    list.add(k)
                }
            }
            res = list.size
            return res
        }

    companion object {
        /**
         * Turns a wrapper into a row. A header gets the localized date and weekday and an empty
         * time; an event gets a time, texts, a marker drawable, and its location and picture-set
         * UUID from extra. Both branches throw if the event or its timestamp is null.
         */
        fun convertEvent(context: Context, item: EventWrapper): HistoryEntity {

            if (item.header) {
                val headerGeneral = Localize.eventDate(context,Date(item.event!!.timestamp!!))
                val date = Date(item.event.timestamp!!)
                val headerDay = Localize.eventWeek(date)
                return HistoryEntity(
                    headerGeneral, headerDay, "", null, null, true, item.event.timestamp!!, null, null, null
                )
            } else {
                val timestamp = item.event!!.timestamp!!
                val date = Date(timestamp)

                val type = HistoryHelper.rangeToType(item.event.range)

                val desk = Calendar.getInstance()
                desk.time = date

                // Formats with the device's default time zone and locale, as a 24-hour clock.
                val time = SimpleDateFormat("HH:mm:ss").format(date)
                val code = item.event.code
                // The first FilterOption whose ranges contain the code wins; a null code or a code
                // outside every range falls back to Unknown.
                val filterOption = FilterOption.values().firstOrNull {
                    it.range.any { range -> code != null && range.contains(code) }
                }?: FilterOption.Unknown

                val category: HistoryHelper.Categories = HistoryHelper.codeToCategory(
                    item.event.codeWithoutRange
                )
                var markerRes: Int = when (filterOption) {
                    FilterOption.Alarm -> R.drawable.alarm_sensor
                    FilterOption.Issue -> R.drawable.ic_warning_group_problem
                    FilterOption.Restore -> R.drawable.alarm_sensor_ok
                    FilterOption.Action -> R.drawable.ic_info_grey
                    // The qualifier check runs first, so an Arm-group event with qualifier 1 gets
                    // the disarm marker whatever its category.
                    FilterOption.Arm -> {
                        if (item.event.qualifier.toInt() == 1) {
                            R.drawable.ic_disarm_full_dark
                        } else if (category == HistoryHelper.Categories.Arm) {
                            R.drawable.ic_arm_full_dark
                        } else {
                            R.drawable.ic_info_yellow
                        }
                    }
                    else -> R.drawable.ic_info_yellow
                }
                // A specific code overrides the base marker. Any other code keeps the
                // marker chosen above.
                markerRes = when (item.event.code) {
                    1350 -> R.drawable.globus_no_connect
                    3350 -> R.drawable.globus_connect
                    in 20005..20005,
                    in 20013..20015,
                    in 20021..20024,
                    in 20028..20031,
                    20040,
                    in 20095..20099,
                    20044, 20056, 20057, 20058, 20090, 20091, 20109, 20110, 20114, 20127, 20140, 20141 -> R.drawable.ic_users

                    in 20183..20188,
                    20085, 20033, 20011, 20012 -> R.drawable.ic_engineer

                    in 1570..1573,
                    11570 -> R.drawable.ic_bypass_button_orange

                    in 3570..3573,
                    13570 -> R.drawable.ic_bypass_button_green

                    in listOf(1137, 1341, 1383, 11302, 11305) -> R.drawable.ic_tamper_divided_orange
                    11170 -> R.drawable.ic_glass_break_red
                    13170 -> R.drawable.ic_glass_break_green

                    in listOf(
                        3137,
                        3341,
                        3383,
                        13302,
                        13305,
                        20117,
                        20119,
                        20121,
                        20123,
                        20160
                    )
                    -> R.drawable.ic_tamper_green

                    in listOf(3356,13301,13304,20137,13310,13311,13312) -> R.drawable.ic_wifi_green
                    in listOf(1356,11301,11304,20136,11310,11311,11312) -> R.drawable.ic_wifi_orange
                    in listOf(3333,3380) -> R.drawable.ic_signal_5_green
                    in listOf(1333,1380) -> R.drawable.ic_signal_unknown
                    11308 -> R.drawable.ic_sim_card_off
                    11309 -> R.drawable.ic_wired_link_off
                    13308 -> R.drawable.ic_sim_card_on
                    13309 -> R.drawable.ic_wired_link_on

                    1158, 1159 -> R.drawable.red_temperature
                    3158, 3159 -> R.drawable.ic_temperature_green
                    in listOf(20118, 20120, 20122, 20124, 20161) -> R.drawable.ic_tamper_grey
                    in listOf(1301,1312,1337,11313,20150,11307) -> R.drawable.ic_power_no
                    in listOf(3301,3312,3337,13313,20151,20152,13307) -> R.drawable.ic_power_yes

                    in listOf(3302,3311,3338,3384,13303,13306) -> R.drawable.ic_battery_5_green
                    in listOf(1302,1311,1338,1384,11303,11306) -> R.drawable.ic_battery_5_orange
                    1120 -> R.drawable.ic_sos_dark

                    3441 -> R.drawable.ic_arm_part_white

                    else -> markerRes
                }
                val marker = ContextCompat.getDrawable(context, markerRes)
                val eventText = Localize.contactIDEvent(context, item.event)
                val eventTextSmall = Localize.contactIDEventSimple(context, item.event)

                val location = item.event.extra?.location
                val pictureSetUUID = item.event.extra?.pictureSetUUID
                return HistoryEntity(
                    "", "", time, eventText, marker, false, timestamp, eventTextSmall, location, pictureSetUUID
                )
            }
        }
    }

    /**
     * The parameters are named in reverse (e2 first, e1 second), which makes the order descending.
     * With timestamps a=200 and b=100, compare(a, b) returns 100.compareTo(200) = -1, so a comes
     * first. Equal timestamps or a null event give 0, a null first timestamp gives 0, and a null
     * second timestamp is compared as 0L.
     */
    object DefaultComparator : Comparator<EventData> {
        override fun compare(e2: EventData?, e1: EventData?): Int {
            return if (e1 == null || e2 == null || e1.timestamp == e2.timestamp) {
                0
            } else {
                e1.timestamp?.compareTo(e2.timestamp ?: 0L) ?: 0
            }
        }

        /**
         * Multiplies day-of-year by year. updateData only checks whether two consecutive events
         * give different values to decide where a new day header starts; for example, day 61 of
         * 2024 gives 61 * 2024 = 123464.
         */
        fun dayOfEpoch(date: Date): Int {
            val calendar: Calendar = Calendar.getInstance()
            calendar.time = date
            return calendar.get(Calendar.DAY_OF_YEAR) * calendar.get(Calendar.YEAR)

        }
    }


    /**
     * Returns a copy, so callers cannot change the adapter's set through it.
     */
    fun getVisibleEvents(): Set<EventData> {
        return visibleEvents.toSet()
    }

}
