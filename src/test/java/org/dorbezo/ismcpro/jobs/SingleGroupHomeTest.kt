package org.dorbezo.ismcpro.jobs

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.SingleGroupControlFragment
import org.dorbezo.ismcpro.presentation.group.PanelStateGroupFragment
import org.dorbezo.ismcpro.presentation.mainactivity.MainActivity
import org.dorbezo.ismcpro.stubs.Host
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The single-group home tab: one group a page, its slider arming, part-arming and disarming it. */
@RunWith(RobolectricTestRunner::class)
class SingleGroupHomeTest : CloudTest() {
    private fun houseState() = synchronized(cloud.lock) {
        cloud.array("panels").first().getAsJsonArray("groups")[0].asJsonObject.get("state").asInt
    }

    /** Drags the slider's thumb of the shown group page by [dx] and lets go. */
    private fun slide(main: MainActivity, dx: Float) {
        val page = Host.fragments(main).filterIsInstance<PanelStateGroupFragment>().first { it.isResumed }
        val thumb = page.requireView().findViewById<View>(R.id.thumb)!!
        val start = SystemClock.uptimeMillis()
        fun send(action: Int, x: Float) = thumb.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), action, x, 0f, 0))
        send(MotionEvent.ACTION_DOWN, 0f)
        send(MotionEvent.ACTION_MOVE, dx / 2)
        Host.waitFor(100)
        send(MotionEvent.ACTION_MOVE, dx)
        Host.waitFor(100)
        send(MotionEvent.ACTION_UP, dx)
    }

    @Test
    fun slider_armsDisarmsAndPartArms() {
        saveLogin()
        returningUser()
        Preferences(context).saveSingleAppearance(true)
        val main = assertOpens(MainActivity::class.java, launch())
        assertTrue("single home; ${Host.report(main)}", Host.waitFor(10_000) {
            Host.fragments(main).any { it is SingleGroupControlFragment && it.isResumed } &&
                Host.fragments(main).any { it is PanelStateGroupFragment && it.isResumed && it.view?.findViewById<View>(R.id.thumb)?.isShown == true }
        })
        Host.waitFor(1_000)
        for ((dx, want) in listOf(2_000f to CLOSE, -2_000f to 0, -2_000f to ARMED_STAY, 2_000f to 0)) {
            slide(main, dx)
            assertTrue("slide $dx -> $want; ${houseState()}; ${Host.report(main)}", Host.waitFor(10_000) { houseState() == want })
            Host.waitFor(1_000)
        }
    }

    companion object {
        const val CLOSE = 0x2
        const val ARMED_STAY = 0x12
    }
}
