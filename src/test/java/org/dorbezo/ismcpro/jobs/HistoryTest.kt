package org.dorbezo.ismcpro.jobs

import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import app.history.callbacks.FilterMapUpdater
import com.google.android.material.tabs.TabLayout
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.history.FilterEventsDialogFragment
import org.dorbezo.ismcpro.presentation.history.HistoryFragment
import org.dorbezo.ismcpro.presentation.mainactivity.MainActivity
import org.dorbezo.ismcpro.stubs.Host
import org.dorbezo.ismcpro.utils.CommonStatesDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The history tab: its category filter and its paging. */
@RunWith(RobolectricTestRunner::class)
class HistoryTest : CloudTest() {
    private lateinit var main: MainActivity

    /**
     * Nothing in the app opens the filter dialog (the history screen has no filter button), so it
     * is opened here as its host would, with the history screen's own FilterMapUpdater.
     */
    @Test
    fun filter_onlyTroubles_reloadsTheListWithOnlyThoseEvents() {
        val history = openHistory()
        assertTrue(Host.waitFor(10_000) { "Disarmed from stay Home by Mobile app Demo User" in Host.texts(main) })
        val dialog = FilterEventsDialogFragment.newInstance(history.categoryFilters, FilterMapUpdater(history, history.binding!!))
        CommonStatesDialogFragment.commitWithAllowingStateLoss(dialog, main.supportFragmentManager)
        assertTrue(Host.waitFor(5_000) { dialog.isResumed })
        listOf(R.id.chkbxAlarms, R.id.chkbxRestores, R.id.chkbxArm).forEach {
            dialog.requireView().findViewById<CheckBox>(it)!!.performClick()
        }
        dialog.requireView().findViewById<android.view.View>(R.id.btnEditFieldAction)!!.performClick()
        assertTrue(Host.report(main), Host.waitFor(10_000) {
            history.adapter!!.getVisibleEvents().map { it.code }.toSet() == setOf(1302) &&
                "Disarmed from stay Home by Mobile app Demo User" !in Host.texts(main)
        })
    }

    @Test
    fun scrollingDown_loadsTheNextPage() {
        synchronized(cloud.lock) {
            val panel = cloud.array("panels")[0]
            repeat(60) { cloud.addEvent(panel, 3401, "arm_disarm") { addProperty("initiator", "Demo User"); addProperty("target", "House") } }
        }
        val history = openHistory()
        val events = { history.adapter!!.getVisibleEvents().size }
        assertTrue(Host.waitFor(10_000) { events() >= 20 })
        Host.waitFor(1_000)
        assertTrue("first page only: ${events()}", events() < 65)
        val list = history.binding!!.rvHistory
        assertTrue(Host.report(main), Host.waitFor(10_000) {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            events() == 65
        })
    }

    private fun openHistory(): HistoryFragment {
        saveLogin()
        main = assertOpens(MainActivity::class.java, launch())
        main.findViewById<TabLayout>(R.id.tlMainActivity)!!.getTabAt(4)!!.select()
        var history: HistoryFragment? = null
        assertTrue(Host.waitFor(10_000) {
            history = Host.fragments(main).filterIsInstance<HistoryFragment>().firstOrNull { it.isResumed }
            history != null
        })
        return history!!
    }
}
