/*
 * Opens the panel's device list from the settings tab and checks what it shows against the stub
 * cloud's session. openDevices only taps the devices field; each test then waits for
 * PanelDevicesFragment itself. The cloud data is changed under cloud.lock, either before the
 * launch so the session starts with it, or after the list is shown, followed by panelReports. The
 * rows are read as the texts of the views the RecyclerView currently holds, which is why the tall
 * screen matters.
 */
package org.dorbezo.ismcpro.jobs

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.mainactivity.MainActivity
import org.dorbezo.ismcpro.presentation.settings.PreferencesHolderFragment
import org.dorbezo.ismcpro.presentation.settings.panelsettings.PanelDevicesFragment
import org.dorbezo.ismcpro.presentation.view.FieldView
import org.dorbezo.ismcpro.stubs.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// A tall screen: the whole list at once.
@Config(qualifiers = "w411dp-h4000dp")
@RunWith(RobolectricTestRunner::class)
class PanelDevicesTest : CloudTest() {
    private fun openDevices(): MainActivity {
        saveLogin()
        returningUser()
        val main = assertOpens(MainActivity::class.java, launch())
        // The home screen has the panel's session: its groups are shown.
        assertTrue(Host.waitFor(10_000) { "Garage" in Host.texts(main) })
        Host.tap(main.findViewById<TabLayout>(R.id.tlMainActivity)!!.getTabAt(1)!!.view)
        // Unasserted wait; if the settings holder never resumes, the devices field lookup or the
        // test's own wait fails instead.
        Host.waitFor(10_000) { Host.fragments(main).any { it is PreferencesHolderFragment && it.isResumed } }

        // The test itself waits for the list, since the fragment opens asynchronously after this
        // tap.
        Host.tap(main.findViewById<FieldView>(R.id.fieldViewDevices)!!)
        return main
    }

    @Test
    fun settingsDevices_listsThePanelsDevices_fromTheSession() {
        val main = openDevices()

        // Sensors with their battery, the keypad, the key fobs, the relay and the valve of "Home".
        val expected = listOf("Front door", "Kitchen smoke", "8%", "Garage door", "Hall keypad", "Demo fob",
            "Garden lights", "Water valve")
        // waitFor returns whether the condition came true in time, so the assert message below can
        // carry the host's screen report.
        val shown = Host.waitFor(10_000) {
            Host.fragments(main).any { it is PanelDevicesFragment && it.isResumed } && Host.texts(main).containsAll(expected)
        }
        assertTrue("devices $expected; ${Host.report(main)}", shown)
    }

    @Test
    fun settingsDevices_panelReportsANewKeypadType_showsItsPicture() {
        val main = openDevices()
        // The keypad row's picture, once the list shows it.
        val picture = {
            val list = main.findViewById<RecyclerView>(R.id.rvBattery)
            val row = list?.let { (0 until it.childCount).map { i -> it.getChildAt(i) }.firstOrNull { "Hall keypad" in Host.texts(it) } }
            row?.let { shadowOf(it.findViewById<ImageView>(R.id.ivDevice)!!.drawable).createdFromResId }
        }
        assertTrue(Host.report(main), Host.waitFor(10_000) { picture() == R.drawable.keypad })
        // The keypad is swapped for a mini one (type code 0x9e) and the panel reports it.
        synchronized(cloud.lock) {
            // Only the first keyboard of this panel is changed, in place in the stub's JSON.
            cloud.panel(0xA4C1380F2B11L)!!.getAsJsonArray("keyboards")[0].asJsonObject.addProperty("typeCode", 0x9e)
        }
        // Called after the lock is released, once the keyboard data already holds the new type
        // code.
        cloud.panelReports(0xA4C1380F2B11L, "keyboards")
        // The wait's result is ignored on purpose: assertEquals then fails with the drawable
        // actually shown.
        Host.waitFor(10_000) { picture() == R.drawable.keypad_mini }
        assertEquals(R.drawable.keypad_mini, picture())
    }

    @Test
    fun settingsDevices_userAllowedOneGroup_showsNoEmptyGroupHeader() {
        synchronized(cloud.lock) {
            // Set before the app launches, so the session is loaded with the first user limited to
            // group 0.
            cloud.array("panels")[0].getAsJsonArray("users")[0].asJsonObject.add("groupsAllowed", JsonParser.parseString("[0]"))
        }
        val main = openDevices()
        val shown = Host.waitFor(10_000) {
            Host.fragments(main).any { it is PanelDevicesFragment && it.isResumed } &&
                Host.texts(main).containsAll(listOf("Front door", "Hall keypad"))
        }
        assertTrue(Host.report(main), shown)
        val texts = Host.texts(main)
        // With only group 0 allowed, neither the garage device nor a "Garage" group header may
        // appear.
        assertTrue("$texts", "Garage door" !in texts && "Garage" !in texts)
    }
}
