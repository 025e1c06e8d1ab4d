/*
 * Tests the single-group home page's slider against the fake cloud, which holds the panel's group
 * states and sensors as JSON. openSingleHome stores a returning user with the single-group look
 * and waits until a group page shows its thumb. slide then feeds raw touch events to that thumb,
 * and houseState reads the first group's state back from the cloud. Each test moves the thumb and
 * waits for the cloud state, the screen texts or the dialog the move should bring.
 */
package org.dorbezo.ismcpro.jobs

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.SingleGroupControlFragment
import org.dorbezo.ismcpro.presentation.group.PanelStateGroupFragment
import org.dorbezo.ismcpro.presentation.group.dialog.FailedCommandDialogFragment
import org.dorbezo.ismcpro.presentation.mainactivity.MainActivity
import org.dorbezo.ismcpro.stubs.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The single-group home tab: one group a page, its slider arming, part-arming, disarming, sending panic, bypassing and arming. */
@RunWith(RobolectricTestRunner::class)
class SingleGroupHomeTest : CloudTest() {
    /**
     * Read under the cloud's lock. The tests treat group 0 of the first panel as the group on the
     * shown page.
     */
    private fun houseState() = synchronized(cloud.lock) {
        cloud.array("panels").first().getAsJsonArray("groups")[0].asJsonObject.get("state").asInt
    }

    /**
     * Returns the live JSON object rather than a copy, so addProperty on it changes what the cloud
     * serves; callers take cloud.lock around it.
     */
    private fun sensor(name: String) = cloud.array("panels").first().getAsJsonArray("sensors").map { it.asJsonObject }.first { it.get("name").asString == name }

    /**
     * The first resumed group page, since other pages may be attached without being resumed.
     */
    private fun page(main: MainActivity) = Host.fragments(main).filterIsInstance<PanelStateGroupFragment>().first { it.isResumed }

    /** Drags the slider's thumb of the shown group page by [dx], [dy], holds it there [holdMs] and lets go. */
    private fun slide(main: MainActivity, dx: Float, dy: Float = 0f, holdMs: Long = 100) {
        val thumb = page(main).requireView().findViewById<View>(R.id.thumb)!!
        val start = SystemClock.uptimeMillis()
        // Every event shares the down time start and takes coordinates relative to the spot where
        // the drag began, with no meta state.
        fun send(action: Int, x: Float, y: Float) = Host.touch(thumb, MotionEvent.obtain(start, SystemClock.uptimeMillis(), action, x, y, 0))
        send(MotionEvent.ACTION_DOWN, 0f, 0f)
        // Moves halfway, waits 100 ms, then moves the rest, so the slider receives two move events
        // before the release.
        send(MotionEvent.ACTION_MOVE, dx / 2, dy / 2)
        Host.waitFor(100)
        send(MotionEvent.ACTION_MOVE, dx, dy)
        // holdMs sets how long the thumb stays at its end before release, and the panic test
        // relies on it.
        Host.waitFor(holdMs)
        send(MotionEvent.ACTION_UP, dx, dy)
    }

    private fun openSingleHome(): MainActivity {
        saveLogin()
        returningUser()
        Preferences(context).saveSingleAppearance(true)
        val main = assertOpens(MainActivity::class.java, launch())
        // Both must hold at once: the single-group fragment is resumed, and a resumed group page
        // shows its thumb.
        assertTrue("single home; ${Host.report(main)}", Host.waitFor(10_000) {
            Host.fragments(main).any { it is SingleGroupControlFragment && it.isResumed } &&
                Host.fragments(main).any { it is PanelStateGroupFragment && it.isResumed && it.view?.findViewById<View>(R.id.thumb)?.isShown == true }
        })
        Host.waitFor(1_000)
        return main
    }

    @Test
    fun slider_armsDisarmsAndPartArms() {
        val main = openSingleHome()
        // Each pair is a drag and the state it must bring. Right arms (CLOSE), left disarms (0),
        // left again part-arms (ARMED_STAY), and right disarms. Each step starts from the state
        // the one before left, so the order matters.
        for ((dx, want) in listOf(2_000f to CLOSE, -2_000f to 0, -2_000f to ARMED_STAY, 2_000f to 0)) {
            slide(main, dx)
            assertTrue("slide $dx -> $want; ${houseState()}; ${Host.report(main)}", Host.waitFor(10_000) { houseState() == want })
            // A pause between slides, so the next drag starts after the page has shown the new
            // state.
            Host.waitFor(1_000)
        }
    }

    @Test
    fun slider_heldDownThreeSeconds_sendsPanic() {
        val main = openSingleHome()
        // A 1.5 s hold must leave the state at 0. A 4 s hold must raise the ALARM bit, show
        // "Alarm", and make the last cloud event carry code 1120.
        slide(main, 0f, 2_000f, holdMs = 1_500)
        assertEquals(0, houseState())
        slide(main, 0f, 2_000f, holdMs = 4_000)
        assertTrue("panic; ${houseState()}; ${Host.report(main)}", Host.waitFor(5_000) {
            // Tested with a mask, since the state may hold other bits beside ALARM; infix and
            // binds tighter than !=.
            houseState() and ALARM != 0 && "Alarm" in Host.texts(main)
        })
        assertEquals(1120, synchronized(cloud.lock) { cloud.array("events").last().get("code").asInt })
    }

    @Test
    fun slider_openSensor_bypassesAndArms() {
        // The front door stands open as the app starts: the panel would refuse to arm House.
        synchronized(cloud.lock) { sensor("Front door").addProperty("state", BUSY) }
        val main = openSingleHome()
        slide(main, 2_000f)
        // The page's button, which must read "Bypass and arm" once the app lists the open sensor.
        val button = page(main).requireView().findViewById<TextView>(R.id.btnPanelGroupDetails)!!
        assertTrue("bypass list; ${Host.report(main)}", Host.waitFor(5_000) {
            button.isShown && button.text == "Bypass and arm" && Host.texts(page(main).requireView()).any { it.startsWith("Front door") }
        })
        // Nothing is armed until that button is tapped.
        assertEquals(0, houseState())
        Host.tap(button)
        assertTrue("armed; ${houseState()}; ${Host.report(main)}", Host.waitFor(10_000) { houseState() == CLOSE && "Armed" in Host.texts(page(main).requireView()) })
        // After arming, the door keeps BUSY and gains EMPTY: 0x1 or 0x40 = 0x41.
        assertEquals(BUSY or EMPTY, synchronized(cloud.lock) { sensor("Front door").get("state").asInt })
    }

    @Test
    fun slider_armRefusedByPanel_showsItsReason() {
        val main = openSingleHome()
        // The front door opens on the panel; the app has not heard of it, so it sends a plain arm.
        synchronized(cloud.lock) { sensor("Front door").addProperty("state", BUSY) }
        slide(main, 2_000f)
        assertTrue("refused; ${Host.report(main)}", Host.waitFor(10_000) {
            Host.fragments(main).filterIsInstance<FailedCommandDialogFragment>().any { it.view?.findViewById<TextView>(R.id.tvDescription)?.text == "Changes are prohibited" }
        })
        // The refusal must leave the group disarmed.
        assertEquals(0, houseState())
    }

    /**
     * State bits as these tests read them from the fake cloud's JSON. ARMED_STAY = 0x12 also holds
     * CLOSE's bit 0x2.
     */
    companion object {
        const val BUSY = 0x1
        const val ALARM = 0x4
        const val EMPTY = 0x40
        const val CLOSE = 0x2
        const val ARMED_STAY = 0x12
    }
}
