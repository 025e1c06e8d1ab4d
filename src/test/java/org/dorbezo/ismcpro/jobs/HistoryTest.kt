/*
 * Drives the history tab against the cloud's demo panel. Each test seeds events or picture sets
 * under cloud.lock, then openHistory signs in from saved preferences, opens the fifth main tab and
 * waits for HistoryFragment to resume. Rows are read in two ways: rows() binds fresh view holders
 * straight from the adapter, so off-screen events can be checked, while shownRow() scrolls the
 * real RecyclerView to reach the view a user would tap. The photo dialog is searched through its
 * Compose semantics nodes, and map checks read what the map shadows recorded in
 * PlayServicesDevice.
 */
package org.dorbezo.ismcpro.jobs

import android.graphics.drawable.BitmapDrawable
import android.provider.MediaStore
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import app.history.callbacks.FilterMapUpdater
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.history.EventImageDialogFragment
import org.dorbezo.ismcpro.presentation.history.FilterEventsDialogFragment
import org.dorbezo.ismcpro.presentation.history.HistoryFragment
import org.dorbezo.ismcpro.presentation.mainactivity.MainActivity
import org.dorbezo.ismcpro.stubs.Host
import org.dorbezo.ismcpro.stubs.ShadowBitmapDescriptorFactory
import org.dorbezo.ismcpro.stubs.PlayServicesDevice
import org.dorbezo.ismcpro.stubs.ShadowMapView
import org.dorbezo.ismcpro.utils.CommonStatesDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The history tab: event rows, panic map, event photos and their download badges, category filter, paging. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMapView::class, ShadowBitmapDescriptorFactory::class])
class HistoryTest : CloudTest() {
    /**
     * Set by openHistory, which every test must call before touching main.
     */
    private lateinit var main: MainActivity

    /**
     * Nothing in the app opens the filter dialog (the history screen has no filter button), so it
     * is opened here as its host would, with the history screen's own FilterMapUpdater.
     */
    @Test
    fun filter_onlyTroubles_reloadsTheListWithOnlyThoseEvents() {
        val history = openHistory()
        assertTrue(Host.waitFor(10_000) { "Disarmed from stay Home by Mobile app Demo User" in Host.texts(main) })
        // Built with the fragment's own category filters and binding, so that applying the dialog
        // reloads this history screen.
        val dialog = FilterEventsDialogFragment.newInstance(history.categoryFilters, FilterMapUpdater(history, history.binding!!))
        CommonStatesDialogFragment.commitWithAllowingStateLoss(dialog, main.supportFragmentManager)
        assertTrue(Host.waitFor(5_000) { dialog.isResumed })
        // Toggles the alarm, restore and arm boxes. The expected result below is that only event
        // code 1302 remains.
        listOf(R.id.chkbxAlarms, R.id.chkbxRestores, R.id.chkbxArm).forEach {
            Host.tap(dialog.requireView().findViewById<CheckBox>(it)!!)
        }
        Host.tap(dialog.requireView().findViewById<android.view.View>(R.id.btnEditFieldAction)!!)
        // Checks both the adapter's events and the drawn texts, so the screen itself must have
        // been rebound, not only the data.
        assertTrue(Host.report(main), Host.waitFor(10_000) {
            history.adapter!!.getVisibleEvents().map { it.code }.toSet() == setOf(1302) &&
                "Disarmed from stay Home by Mobile app Demo User" !in Host.texts(main)
        })
    }

    @Test
    fun scrollingDown_loadsTheNextPage() {
        // Adds 60 arm/disarm events to the first panel. Together with the demo events, the fully
        // loaded list is expected to hold 65.
        synchronized(cloud.lock) {
            val panel = cloud.array("panels")[0]
            repeat(60) { cloud.addEvent(panel, 3401, "arm_disarm") { addProperty("initiator", "Demo User"); addProperty("target", "House") } }
        }
        val history = openHistory()
        val events = { history.adapter!!.getVisibleEvents().size }
        // At least 20 events must arrive. Still being under 65 one second later shows that only
        // the first page loads without scrolling.
        assertTrue(Host.waitFor(10_000) { events() >= 20 })
        Host.waitFor(1_000)
        assertTrue("first page only: ${events()}", events() < 65)
        val list = history.binding!!.rvHistory
        assertTrue(Host.report(main), Host.waitFor(10_000) {
            // The scroll sits inside the polled condition, so each poll reaches the new end of the
            // list as pages append, until all 65 are loaded.
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            events() == 65
        })
    }

    @Test
    fun eventRows_showTextIconAndInitiator_andTheStationNameFromTheCloud() {
        addEvent(1120, "alarms_restores") { addProperty("initiator", "Demo User"); addProperty("target", "House"); addProperty("target_index", 0) }
        addEvent(11302, "trouble_restores") { addProperty("target", "Front door"); addProperty("target_index", 1) }
        addEvent(20065, "service") { addProperty("target_index", 501); addProperty("info_value", 1) }
        val history = openHistory()
        assertTrue(Host.waitFor(10_000) { row(history, "Panic alarm") != null })
        // Robolectric's shadow drawable keeps the resource id the icon was created from, so each
        // row's icon is compared by id.
        val icon = { text: String -> shadowOf(row(history, text)!!.findViewById<ImageView>(R.id.history_event_marker)!!.drawable).createdFromResId }
        assertEquals(R.drawable.ic_sos_dark, icon("Panic alarm"))
        assertEquals(R.drawable.ic_tamper_divided_orange, icon("Case tamper open"))
        assertEquals(R.drawable.ic_battery_5_orange, icon("Low battery"))
        assertEquals(R.drawable.ic_arm_full_dark, icon("Armed Home by"))
        val panic = row(history, "Panic alarm")!!.findViewById<TextView>(R.id.tvEvent)!!.text as Spanned
        // Collects the text under each BackgroundColorSpan. The initiator's name must be the only
        // highlighted part.
        val highlighted = panic.getSpans(0, panic.length, BackgroundColorSpan::class.java).map { panic.substring(panic.getSpanStart(it), panic.getSpanEnd(it)) }
        assertEquals(listOf("Demo User"), highlighted)
        // Waits again because this row's text includes the station name taken from the cloud.
        assertTrue(Host.report(main), Host.waitFor(10_000) { row(history, "Monitoring station № 1 changed to Guard Service") != null })
    }

    @Test
    fun panicRow_opensTheMapWithTheSosMarkerThere() {
        // PlayServicesDevice is a shared object, so markers and camera state from earlier tests
        // are cleared first.
        PlayServicesDevice.reset()
        addEvent(1120, "alarms_restores") {
            addProperty("target", "House"); addProperty("target_index", 0)
            // extra.location gives the point where the map must place the SOS marker and centre
            // its camera at zoom 17.
            add("extra", JsonParser.parseString("""{"location": {"latitude": 50.4501, "longitude": 30.5234}}"""))
        }
        val history = openHistory()
        assertTrue(Host.waitFor(10_000) { row(history, "Panic alarm") != null })
        // A tap needs the view the RecyclerView actually displays, not a detached copy from
        // rows(), so shownRow is used here.
        Host.tap(shownRow(history, "Panic alarm").findViewById<View>(R.id.ivPanicLocation)!!)
        assertTrue(Host.report(main), Host.waitFor(10_000) { PlayServicesDevice.markers.isNotEmpty() })
        val marker = PlayServicesDevice.markers.single()
        assertEquals(LatLng(50.4501, 30.5234), marker.position)
        assertEquals("SOS", marker.title)
        assertEquals(LatLng(50.4501, 30.5234), PlayServicesDevice.camera!!.target)
        assertEquals(17f, PlayServicesDevice.camera!!.zoom)
    }

    @Test
    fun photos_emptySetShowsTheEmptyText_heldSetShowsEachPicture() {
        // Events point to picture sets through extra.pictureSetUUID. EMPTY_SET is expected to show
        // "No data", and PHOTO_SET two pictures.
        addEvent(1137, "alarms_restores") { addProperty("target", "Hall motion"); photos(EMPTY_SET) }
        addEvent(1137, "alarms_restores") { addProperty("target", "Front door"); photos(PHOTO_SET) }
        val history = openHistory()
        val empty = openPhotos(history, "Hall motion")
        assertTrue(Host.report(main), Host.waitFor(10_000) { "No data" in Host.texts(empty.requireView()) })
        empty.dismiss()
        // The first dialog must be removed before the second opens, because openPhotos returns the
        // first resumed EventImageDialogFragment it finds.
        assertTrue(Host.waitFor(5_000) { !empty.isAdded })
        val dialog = openPhotos(history, "Front door")
        val images = dialog.viewModel.images
        assertTrue(Host.report(main), Host.waitFor(15_000) { images.size == 2 && images.all { it.bitmap.value != null } })
        // The second picture is expected to decode at 16×12 pixels.
        assertEquals(16 to 12, images[1].bitmap.value!!.run { width to height })
        // Each picture shows in its thumbnail under the pager; the pager shows the first, then the one whose thumbnail is tapped.
        val shown = { n: Int -> imageViews(Host.drawn(dialog.requireView())).count { (it.drawable as? BitmapDrawable)?.bitmap === images[n].bitmap.value } }
        // The pager starts on the first picture, so that bitmap is drawn twice (pager and
        // thumbnail) and the second only once.
        assertTrue(Host.waitFor(5_000) { shown(0) == 2 && shown(1) == 1 })
        // Clickable in screen order: the save button, the thumbnails, the title's close button.
        ComposeNodes.tap(clickables(Host.drawn(dialog.requireView()))[2])
        // Index 2 is the second thumbnail in screen order. Tapping it moves the pager, so the two
        // counts swap.
        assertTrue(Host.waitFor(5_000) { shown(1) == 2 && shown(0) == 1 })
    }

    @Test
    fun savePhoto_writesItToTheGallery_andShowsTheSavedDialog() {
        addEvent(1137, "alarms_restores") { addProperty("target", "Front door"); photos(PHOTO_SET) }
        val dialog = openPhotos(openHistory(), "Front door")
        assertTrue(Host.waitFor(15_000) { dialog.viewModel.images.run { isNotEmpty() && first().bitmap.value != null } })
        // Four clickables means the save button, both thumbnails and the close button are all
        // drawn, so first() is the save button.
        assertTrue(Host.waitFor(5_000) { clickables(Host.drawn(dialog.requireView())).size == 4 })
        ComposeNodes.tap(clickables(Host.drawn(dialog.requireView())).first())
        assertTrue(Host.report(main), Host.waitFor(10_000) {
            // The confirmation opens in its own dialog window, so that window's decor view is
            // searched instead of the activity's.
            ShadowDialog.getLatestDialog()?.window?.decorView?.let { "Save the camera photo?" in Host.texts(Host.drawn(it)) } == true
        })
        val resolver = shadowOf(context.contentResolver)
        // single() requires exactly one MediaStore insert, so either no save or a second save
        // fails here.
        val insert = resolver.insertStatements.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.uri)
        assertTrue(insert.contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).matches(Regex("Event Photo \\d\\d:\\d\\d:\\d\\d \\d\\d\\.\\d\\d\\.\\d{4}\\.jpeg")))
        assertEquals("image/jpeg", insert.contentValues.getAsString(MediaStore.MediaColumns.MIME_TYPE))
        assertEquals("Pictures", insert.contentValues.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        // The follow-up update clears IS_PENDING, which is how MediaStore makes a finished file
        // visible to other apps.
        assertEquals(0, resolver.updateStatements.single().contentValues.getAsInteger(MediaStore.MediaColumns.IS_PENDING))
    }

    @Test
    fun photoBadges_followTheDownloadState_failedShowsNothing() {
        val failed = "0d9e8f7a-6b5c-4d3e-8f1a-2b3c4d5e6f70"
        synchronized(cloud.lock) {
            cloud.state.getAsJsonArray("pictureSets").add(JsonParser.parseString(
                """{"uuid": "$failed", "device": "A4C1380F2B11", "pictures": [{"picture_number": 1, "picture_format": "jpeg", "received_percentage": 0}]}"""))
            // Starts PHOTO_SET at 0% for both pictures, so its badge begins at 0/2. The lock is
            // already held here.
            received(0, 0)
        }
        // This set stays at 0% and its event is dated 20 minutes back, and the test expects it to
        // count as failed.
        addEvent(1137, "alarms_restores") { addProperty("target", "Garage door"); photos(failed); addProperty("timestamp", System.currentTimeMillis() - 20 * 60_000) }
        addEvent(1137, "alarms_restores") { addProperty("target", "Front door"); photos(PHOTO_SET) }
        openHistory()
        val list = { main.findViewById<RecyclerView>(R.id.rvHistory)!! }
        val badge = { target: String ->
            (0 until list().childCount).map { list().getChildAt(it) }
                .firstOrNull { target in it.findViewById<TextView>(R.id.tvEvent)?.text.toString() }
                ?.let { Host.texts(it.findViewById<View>(R.id.cvPhotos)!!) }
        }
        // Badge counts follow completed pictures only. received(100, 50) gives 1/2, because a
        // picture at 50% does not count yet.
        assertTrue(Host.report(main), Host.waitFor(10_000) { badge("Front door") == listOf(" 0/2") })
        synchronized(cloud.lock) { received(100, 50) }
        assertTrue(Host.report(main), Host.waitFor(10_000) { badge("Front door") == listOf(" 1/2") })
        synchronized(cloud.lock) { received(100, 100) }
        assertTrue(Host.report(main), Host.waitFor(10_000) { badge("Front door") == listOf(" 2/2") })
        // A failed set shows neither icon nor count: its badge takes no room.
        val height = { target: String -> (0 until list().childCount).map { list().getChildAt(it) }
            .first { target in it.findViewById<TextView>(R.id.tvEvent)?.text.toString() }.findViewById<View>(R.id.cvPhotos)!!.height }
        assertEquals(emptyList<String>(), badge("Garage door"))
        // A height of 0 shows that the failed badge takes no room in the layout, not merely that
        // it shows no text.
        assertTrue(Host.report(main), height("Front door") > 0 && height("Garage door") == 0)
    }

    /**
     * Sets received_percentage on PHOTO_SET's pictures: the first value goes to index 0 and the
     * second to every other index. Callers must hold cloud.lock.
     */
    private fun received(first: Int, second: Int) =
        cloud.array("pictureSets").first { it.get("uuid").asString == PHOTO_SET }.getAsJsonArray("pictures")
            .forEachIndexed { i, p -> p.asJsonObject.addProperty("received_percentage", if (i == 0) first else second) }

    /**
     * Adds the event to the first panel while taking cloud.lock itself, so tests call it without
     * locking.
     */
    private fun addEvent(code: Int, category: String, fill: JsonObject.() -> Unit) =
        synchronized(cloud.lock) { cloud.addEvent(cloud.array("panels")[0], code, category, fill) }

    /**
     * Gson's add replaces any extra already on the event, so a photo set cannot be combined with
     * another extra this way.
     */
    private fun JsonObject.photos(uuid: String) = add("extra", JsonObject().apply { addProperty("pictureSetUUID", uuid) })

    /** Event rows as the list binds them, newest first. */
    private fun rows(history: HistoryFragment): List<View> {
        // Returns empty until the fragment has an adapter, so waitFor conditions can poll before
        // the list exists.
        val adapter = history.adapter ?: return emptyList()
        // Only positions of the history_list_item type are events, and other view types are
        // skipped. Each event gets a new holder bound off screen, leaving the real list untouched.
        return (0 until adapter.itemCount).filter { adapter.getItemViewType(it) == R.layout.history_list_item }.map { i ->
            adapter.createViewHolder(history.binding!!.rvHistory, R.layout.history_list_item).also { adapter.bindViewHolder(it, i) }.itemView
        }
    }

    private fun row(history: HistoryFragment, text: String) =
        rows(history).firstOrNull { text in it.findViewById<TextView>(R.id.tvEvent)!!.text.toString() }

    /** The row reading [text] as the list shows it, scrolled to. */
    private fun shownRow(history: HistoryFragment, text: String): View {
        val list = history.binding!!.rvHistory
        // Turns the row's index among event rows back into its adapter position, since other item
        // types shift positions. An unmatched text gives -1, and get then throws.
        val at = (0 until history.adapter!!.itemCount).filter { history.adapter!!.getItemViewType(it) == R.layout.history_list_item }
            .get(rows(history).indexOfFirst { text in it.findViewById<TextView>(R.id.tvEvent)!!.text.toString() })
        list.scrollToPosition(at)
        // After scrolling, the holder for that position exists only once the RecyclerView has laid
        // it out, hence the wait.
        assertTrue(Host.waitFor(5_000) { list.findViewHolderForAdapterPosition(at)?.itemView?.isShown == true })
        return list.findViewHolderForAdapterPosition(at)!!.itemView
    }

    private fun openPhotos(history: HistoryFragment, target: String): EventImageDialogFragment {
        assertTrue(Host.waitFor(10_000) { row(history, target) != null })
        Host.tap(shownRow(history, target).findViewById<View>(R.id.cvPhotos)!!)
        // Assigned inside the condition, so the dialog that made it true is the one returned.
        var dialog: EventImageDialogFragment? = null
        assertTrue(Host.report(main), Host.waitFor(5_000) {
            dialog = Host.fragments(main).filterIsInstance<EventImageDialogFragment>().firstOrNull { it.isResumed }
            dialog != null
        })
        return dialog!!
    }

    /**
     * Depth-first over the view tree, so images come out in layout order.
     */
    private fun imageViews(v: View): List<ImageView> =
        if (v is ImageView) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { imageViews(g.getChildAt(it)) } } ?: emptyList()

    /**
     * Unlike ComposeNodes, this starts from any view, such as a dialog's, and does not skip hidden
     * views.
     */
    private fun compose(v: View): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun collect(n: SemanticsNode) { out += n; n.children.forEach { collect(it) } }
        if (v is RootForTest) collect(v.semanticsOwner.unmergedRootSemanticsNode)
        (v as? ViewGroup)?.let { g -> (0 until g.childCount).forEach { out += compose(g.getChildAt(it)) } }
        return out
    }

    /** The clickable Compose nodes under [v] in screen order. */
    private fun clickables(v: View) = compose(v).filter { it.config.getOrNull(SemanticsActions.OnClick) != null }

    /**
     * Opens the fifth tab (index 4) after launch and sets main for the calling test.
     */
    private fun openHistory(): HistoryFragment {
        saveLogin()
        returningUser()
        main = assertOpens(MainActivity::class.java, launch())
        Host.tap(main.findViewById<TabLayout>(R.id.tlMainActivity)!!.getTabAt(4)!!.view)
        var history: HistoryFragment? = null
        assertTrue(Host.waitFor(10_000) {
            history = Host.fragments(main).filterIsInstance<HistoryFragment>().firstOrNull { it.isResumed }
            history != null
        })
        return history!!
    }

    private companion object {
        /**
         * UUIDs of picture sets in the cloud's demo data. The tests expect PHOTO_SET to hold two
         * pictures and EMPTY_SET none.
         */
        const val PHOTO_SET = "5b7e1c2a-9d4f-4e61-8a3b-0c2d4e6f8a10"
        const val EMPTY_SET = "8c41d7e2-3a5b-4f09-b6e1-7d2f9a0c4b35"
    }
}
