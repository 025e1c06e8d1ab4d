/*
 * Turns a relay and a valve on from the automation tab (tab index 2). Each one is checked twice:
 * in the stub cloud's panel data and in the switch drawn beside its name. closed reads the named
 * device from the panel's array under the cloud lock and tests the CLOSE bit of its state.
 */
package org.dorbezo.ismcpro.jobs

import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.mainactivity.MainActivity
import org.dorbezo.ismcpro.stubs.Host
import org.dorbezo.ismcpro.stubs.StubCloud
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AutomationTest : CloudTest() {
    /**
     * Only the CLOSE bit is tested, so a state with other bits set still counts as on when CLOSE
     * is set. `first` fails the test if no device has the name.
     */
    private fun closed(key: String, name: String): Boolean = synchronized(cloud.lock) {
        val device = cloud.panel(0xA4C1380F2B11)!!.getAsJsonArray(key).map { it as JsonObject }
            .first { it.get("name").asString == name }
        device.get("state").asInt and StubCloud.CLOSE != 0
    }

    @Test
    fun automationTab_switchesRelayAndValve_inCloudAndOnScreen() {
        saveLogin()
        returningUser()
        val main = assertOpens(MainActivity::class.java, launch())
        Host.tap(main.findViewById<TabLayout>(R.id.tlMainActivity)!!.getTabAt(2)!!.view)
        // The same sequence runs for each pair of cloud array key and display name: off on screen
        // and in the cloud, a tap, then on in the cloud and on screen.
        for ((key, name) in listOf("relays" to "Garden lights", "valves" to "Water valve")) {
            assertTrue("$name shown off; shows ${Host.texts(main)}",
                Host.waitFor(10_000) { ComposeNodes.switchState(main, name) == false })
            assertEquals(false, closed(key, name))

            // The !! turns a missing switch into an immediate test failure.
            ComposeNodes.tap(ComposeNodes.switchBeside(main, name)!!)

            // The cloud is checked before the screen, so the switch must reach the server, not
            // just change locally.
            assertTrue("$name on in the cloud", Host.waitFor(10_000) { closed(key, name) })
            assertTrue("$name shown on; switch ${ComposeNodes.switchState(main, name)}, ${Host.texts(main)}",
                Host.waitFor(10_000) { ComposeNodes.switchState(main, name) == true })
        }
    }
}
