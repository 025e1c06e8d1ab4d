/*
 * Checks that choosing the single-group layout in the appearance settings changes the home tab.
 * The test waits for the multi-group home first. It then goes through settings to the main-screen
 * appearance page, picks the single-group radio button and continues. Back on tab 0 it expects a
 * resumed SingleGroupControlFragment showing Garage, with no MultiGroupControlFragment left
 * attached.
 */
package org.dorbezo.ismcpro.jobs

import android.view.View
import android.widget.RadioButton
import com.google.android.material.tabs.TabLayout
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.SingleGroupControlFragment
import org.dorbezo.ismcpro.presentation.mainactivity.MainActivity
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.MultiGroupControlFragment
import org.dorbezo.ismcpro.presentation.settings.PreferencesHolderFragment
import org.dorbezo.ismcpro.presentation.settings.appearance.AppAppearanceFragment
import org.dorbezo.ismcpro.presentation.settings.appearance.ChangeMainScreenAppearanceFragment
import org.dorbezo.ismcpro.stubs.Host
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppearanceTest : CloudTest() {
    @Test
    fun appearance_singleGroup_makesHomeTheSingleGroupScreen() {
        saveLogin()
        returningUser()
        val main = assertOpens(MainActivity::class.java, launch())
        val tabs = main.findViewById<TabLayout>(R.id.tlMainActivity)!!
        // The multi-group screen is the starting home layout, so the switch below has something to
        // replace.
        assertTrue(Host.waitFor(10_000) { Host.fragments(main).any { it is MultiGroupControlFragment && it.isResumed } })
        Host.tap(tabs.getTabAt(1)!!.view)
        Host.waitFor(10_000) { Host.fragments(main).any { it is PreferencesHolderFragment && it.isResumed } }

        Host.tap(main.findViewById<View>(R.id.fieldViewAppearance)!!)
        assertTrue(Host.waitFor(5_000) { Host.fragments(main).any { it is AppAppearanceFragment && it.isResumed } })
        Host.tap(main.findViewById<View>(R.id.fieldViewMainScreenAppearance)!!)
        assertTrue(Host.waitFor(5_000) { Host.fragments(main).any { it is ChangeMainScreenAppearanceFragment && it.isResumed } })
        Host.tap(main.findViewById<RadioButton>(R.id.rbSingleGroup)!!)
        Host.tap(main.findViewById<View>(R.id.btnContinue)!!)
        // The choice is checked in Preferences right after Continue, before leaving the page.
        assertTrue(Preferences(context).singleAppearance)

        Host.tap(tabs.getTabAt(0)!!.view)
        // Both conditions are checked in one poll, because the single-group fragment can be
        // resumed before the panel's name is shown.
        assertTrue("single-group home; ${Host.report(main)}", Host.waitFor(10_000) {
            Host.fragments(main).any { it is SingleGroupControlFragment && it.isResumed } && "Garage" in Host.texts(main)
        })
        // Uses isAdded rather than isResumed, so the old home fragment must be removed from the
        // fragment manager, not just paused.
        assertFalse(Host.fragments(main).any { it is MultiGroupControlFragment && it.isAdded })
    }
}
