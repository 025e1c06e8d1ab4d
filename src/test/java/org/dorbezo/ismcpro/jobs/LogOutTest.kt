/*
 * Takes a returning user from the main screen to the settings tab's exit row. It then checks that
 * the exit opens login, finishes the main activity, and clears both the stored password and the
 * token. The token is checked before the taps, so an empty token afterwards is shown to come from
 * the exit and not from setup.
 */
package org.dorbezo.ismcpro.jobs

import com.google.android.material.tabs.TabLayout
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.login.LoginActivity
import org.dorbezo.ismcpro.presentation.mainactivity.MainActivity
import org.dorbezo.ismcpro.presentation.settings.PreferencesHolderFragment
import org.dorbezo.ismcpro.presentation.view.FieldView
import org.dorbezo.ismcpro.stubs.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LogOutTest : CloudTest() {
    @Test
    fun exitInSettings_opensLogin_andForgetsPasswordAndToken() {
        saveLogin()
        returningUser()
        val main = assertOpens(MainActivity::class.java, launch())
        assertTrue(Preferences(context).getTokenInfo().orEmpty().isNotEmpty())
        Host.tap(main.findViewById<TabLayout>(R.id.tlMainActivity)!!.getTabAt(1)!!.view)
        // The exit row is looked up on the main activity, so the settings fragment must be resumed
        // before the tap can find it.
        Host.waitFor(5_000) { Host.fragments(main).any { it is PreferencesHolderFragment && it.isResumed } }
        Host.tap(main.findViewById<FieldView>(R.id.fieldViewExit)!!)
        assertOpens(LoginActivity::class.java, Host.openNext())
        assertTrue(main.isFinishing)
        with(Preferences(context)) {
            assertEquals("", password)
            assertEquals("", getTokenInfo().orEmpty())
        }
    }
}
