/*
 * Tests the main screen's bottom tab bar. One test taps each of five tabs in order and waits for
 * its fragment and a text from the demo panel. The other signs a new user in, cancels the PIN
 * proposal, taps continue, and checks that the tab bar shows again and can switch tabs. Both tests
 * poll the UI with Host.waitFor instead of asserting at once, so screens that fill in after a tap
 * can still pass.
 */
package org.dorbezo.ismcpro.jobs

import android.view.View
import com.google.android.material.tabs.TabLayout
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.automation.AutomationFragment
import org.dorbezo.ismcpro.presentation.history.HistoryFragment
import org.dorbezo.ismcpro.presentation.mainactivity.MainActivity
import org.dorbezo.ismcpro.presentation.mainactivity.PinProposeDialogFragment
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.MultiGroupControlFragment
import org.dorbezo.ismcpro.presentation.settings.PreferencesHolderFragment
import org.dorbezo.ismcpro.presentation.video.CamerasFragment
import org.dorbezo.ismcpro.stubs.Host
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainTabsTest : CloudTest() {
    @Test
    fun bottomBar_opensEachTab_withDemoData() {
        saveLogin()
        returningUser()
        val main = assertOpens(MainActivity::class.java, launch())
        val tabs = main.findViewById<TabLayout>(R.id.tlMainActivity)!!
        // Each tab: its screen and a text the demo panel "Home" gives it.
        val expected = listOf(
            MultiGroupControlFragment::class.java to "Garage",
            PreferencesHolderFragment::class.java to DEMO_EMAIL,
            AutomationFragment::class.java to "Garden lights",
            CamerasFragment::class.java to null,
            HistoryFragment::class.java to "Disarmed from stay Home by Mobile app Demo User",
        )
        // The list index is the tab index, so the pairs must keep the bar's order. A null text
        // checks only the fragment, because the cameras tab gets no demo text to match.
        expected.forEachIndexed { index, (screen, text) ->
            Host.tap(tabs.getTabAt(index)!!.view)
            val shown = Host.waitFor(10_000) {
                // Both conditions must hold in the same poll: the right fragment is resumed and,
                // when the text is not null, that exact text is among the activity's texts.
                Host.fragments(main).any { screen.isInstance(it) && it.isResumed } &&
                    (text == null || text in Host.texts(main))
            }
            assertTrue("tab $index: ${screen.simpleName} with \"$text\"; shows ${Host.texts(main)}", shown)
        }
    }

    @Test
    fun newUser_afterTheFirstStartQuestions_tabBarShowsAgain() {
        signIn(launch()!!, DEMO_EMAIL, DEMO_PASSWORD)
        val main = assertOpens(MainActivity::class.java, Host.openNext(20_000))
        assertTrue(Host.waitFor(5_000) { Host.fragments(main).any { it is PinProposeDialogFragment && it.isResumed } })
        // The cancel button is found in the dialog fragment's own view, not through the activity's
        // findViewById.
        Host.tap(Host.fragments(main).first { it is PinProposeDialogFragment }.requireView().findViewById<View>(R.id.btnCancel)!!)
        assertTrue(Host.waitFor(5_000) { main.findViewById<View?>(R.id.btnContinue)?.isShown == true })
        Host.tap(main.findViewById<View>(R.id.btnContinue)!!)
        val tabs = main.findViewById<TabLayout>(R.id.tlMainActivity)!!
        assertTrue("tab bar; ${Host.report(main)}", Host.waitFor(5_000) { tabs.isShown })
        Host.tap(tabs.getTabAt(1)!!.view)
        assertTrue(Host.waitFor(10_000) { Host.fragments(main).any { it is PreferencesHolderFragment && it.isResumed } })
    }
}
