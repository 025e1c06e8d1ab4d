/*
 * Exercises the pages under MainActivity's settings tab against the stub cloud: the hub's company
 * cards, PIN and biometrics, deleting the account, the about page and screen-view logging. Most
 * tests start from openSettings, which restores a saved login, opens the app and taps the second
 * tab. waitForScreen polls Host.fragments until a resumed fragment of the wanted type appears,
 * then returns the last match. typePin taps digit keys in the PIN dialog until it closes. The
 * Config qualifier gives every test a 411 by 2000 dp window.
 */
package org.dorbezo.ismcpro.jobs

import android.hardware.biometrics.BiometricManager
import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.settings.about.AboutAppFragment
import org.dorbezo.ismcpro.presentation.support.LetterToSupportFragment
import org.dorbezo.ismcpro.presentation.login.LoginActivity
import org.dorbezo.ismcpro.presentation.mainactivity.MainActivity
import org.dorbezo.ismcpro.presentation.protection.EnablePinDialogFragment
import org.dorbezo.ismcpro.presentation.settings.PreferencesHolderFragment
import org.dorbezo.ismcpro.presentation.settings.appsecurity.AppSecurityFragment
import org.dorbezo.ismcpro.presentation.soltavo.SoltaVoCurrentFragment
import org.dorbezo.ismcpro.presentation.settings.DeleteAccountDialogFragment
import org.dorbezo.ismcpro.presentation.view.FieldView
import org.dorbezo.ismcpro.presentation.view.FieldViewSwitch
import org.dorbezo.ismcpro.stubs.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowLog

/** The settings tab's own pages: the company cards, app security, deleting the account, about. */
@Config(qualifiers = "w411dp-h2000dp")
@RunWith(RobolectricTestRunner::class)
class AppSettingsTest : CloudTest() {
    /**
     * Skips the login screen: saveLogin and returningUser come from CloudTest. The test fails if
     * PreferencesHolderFragment is not resumed within 10 s of tapping tab index 1.
     */
    private fun openSettings(): MainActivity {
        saveLogin()
        returningUser()
        val main = assertOpens(MainActivity::class.java, launch())
        Host.tap(main.findViewById<TabLayout>(R.id.tlMainActivity)!!.getTabAt(1)!!.view)
        assertTrue(Host.waitFor(10_000) { Host.fragments(main).any { it is PreferencesHolderFragment && it.isResumed } })
        return main
    }

    /**
     * The function is reified so the `is T` check works inside the lambda. The failure message
     * names T and includes Host.report. `last` picks the final match in Host.fragments order,
     * which matters when more than one fragment of that type is attached.
     */
    private inline fun <reified T> MainActivity.waitForScreen(): T {
        assertTrue("${T::class.simpleName}; ${Host.report(this)}",
            Host.waitFor(10_000) { Host.fragments(this).any { it is T && it.isResumed } })
        return Host.fragments(this).last { it is T } as T
    }

    /**
     * Index i holds the key for digit i, so keys[c - '0'] maps a character from '0' to '9' to its
     * button. For example, '7' - '0' = 7 gives tvNumber7.
     */
    private val keys = listOf(R.id.tvNumber0, R.id.tvNumber1, R.id.tvNumber2, R.id.tvNumber3, R.id.tvNumber4,
        R.id.tvNumber5, R.id.tvNumber6, R.id.tvNumber7, R.id.tvNumber8, R.id.tvNumber9)

    /** Types [pins] into the PIN dialog that opens, which closes after the last one. */
    private fun MainActivity.typePin(vararg pins: String) {
        // The dialog must have a view before its keys can be looked up.
        assertTrue(Host.waitFor(5_000) { Host.fragments(this).any { it is EnablePinDialogFragment && it.view != null } })
        val dialog = Host.fragments(this).first { it is EnablePinDialogFragment }.requireView()
        // Each string is tapped digit by digit, and several strings go into the same dialog one
        // after another, for example a new PIN followed by its confirmation.
        pins.forEach { pin -> pin.forEach { Host.tap(dialog.findViewById<View>(keys[it - '0'])!!) } }
        // The dialog closing is the sign that the last entry was accepted. If it stays open, the
        // test fails.
        assertTrue(Host.waitFor(5_000) { Host.fragments(this).none { it is EnablePinDialogFragment } })
    }

    @Test
    fun hub_showsTheBaseAndMonitoringCompanies_andTheMonitoringCardOpensItsPage() {
        // The stub's JSON is changed under its lock. The added station gets id 599 and the
        // MONITORING_COMPANY role. The panel is then given 501 as its base station and 599 as its
        // monitoring station, so the hub has one card of each kind.
        synchronized(cloud.lock) {
            cloud.state.getAsJsonArray("alarmStations").add(JsonObject().apply {
                addProperty("id", 599); addProperty("name", "Night Watch"); addProperty("has_logo", false)
                addProperty("role", "MONITORING_COMPANY")
            })
            cloud.panel(0xA4C1380F2B11)!!.apply {
                addProperty("alarm_station_id", 501); addProperty("monitoring_alarm_station_id", 599)
            }
        }
        val main = openSettings()
        // Expected cards: the user's email, the base company's name from the stub data, the
        // localized monitoring-type label and the new station's name. containsAll ignores order
        // and any other texts.
        val cards = listOf(DEMO_EMAIL, "Guard Service", context.getString(R.string.features_company_type_monitoring), "Night Watch")
        assertTrue("hub $cards; ${Host.report(main)}", Host.waitFor(10_000) { Host.texts(main).containsAll(cards) })

        // The card is found by its text through ComposeNodes rather than by a view id.
        ComposeNodes.tapText(main, "Night Watch")

        // The holder hands over to the station's page.
        assertEquals(599L, main.waitForScreen<SoltaVoCurrentFragment>().soltaVoId)
    }

    @Test
    fun appSecurity_pinOnEditOff_andBiometricsThroughThePin() {
        // The device has biometrics enrolled.
        Shadow.extract<ShadowBiometricManager>(context.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        val main = openSettings()
        Host.tap(main.findViewById<FieldView>(R.id.fieldViewSecurity)!!)
        main.waitForScreen<AppSecurityFragment>()
        val pinSwitch = main.findViewById<FieldViewSwitch>(R.id.fieldViewSwitchLoginWithCode)!!
        val biometry = main.findViewById<FieldViewSwitch>(R.id.fieldViewSwitchLoginWithBiometry)!!
        val editCode = main.findViewById<View>(R.id.fieldViewEditCode)!!
        val prefs = Preferences(context)
        // With no PIN set, the edit-PIN row stays hidden.
        assertEquals(View.GONE, editCode.visibility)

        // PIN on: the new PIN twice.
        Host.tap(pinSwitch.switchView!!)
        // Two entries: the new PIN and its confirmation.
        main.typePin("1234", "1234")
        assertTrue(pinSwitch.getSwitchState())
        assertEquals("1234", prefs.pin)
        assertEquals(View.VISIBLE, editCode.visibility)

        // Biometrics on: confirmed with the PIN.
        assertEquals(View.VISIBLE, biometry.visibility)
        Host.tap(biometry.switchView!!)
        main.typePin("1234")
        assertTrue(biometry.getSwitchState())
        // Compared with true rather than passed to assertTrue, so the stored flag must be exactly
        // true.
        assertEquals(true, prefs.isEnabledBiometry())

        // Edit: the current PIN, then the new one twice.
        Host.tap(editCode)
        main.typePin("1234", "5678", "5678")
        assertEquals("5678", prefs.pin)

        // PIN off: confirmed with the PIN; biometrics go off with it.
        Host.tap(pinSwitch.switchView!!)
        main.typePin("5678")
        assertFalse(pinSwitch.getSwitchState())
        assertFalse(biometry.getSwitchState())
        // Turning the PIN off removes it completely, so the stored value is null rather than an
        // old value.
        assertNull(prefs.pin)
        assertEquals(false, prefs.isEnabledBiometry())
        assertEquals(View.GONE, editCode.visibility)
    }

    @Test
    fun deleteAccount_theCloudDeletesTheUser_andTheAppSignsOut() {
        // Signed in on this device: the app keeps the account's user record from then.
        returningUser()
        // Typed credentials are used here instead of saveLogin, as the comment above explains.
        signIn(assertOpens(LoginActivity::class.java, launch()), DEMO_EMAIL, DEMO_PASSWORD)
        val main = SettingsScreens.openSettingsTab(assertOpens(MainActivity::class.java, Host.openNext(20_000)))
        Host.tap(main.findViewById<FieldView>(R.id.fieldViewSecurity)!!)
        main.waitForScreen<AppSecurityFragment>()
        Host.tap(main.findViewById<TextView>(R.id.btnDeleteAccount)!!)
        val delete = context.getString(R.string.features_delete)
        assertTrue(Host.waitFor(5_000) { Host.fragments(main).any { it is DeleteAccountDialogFragment && it.isResumed } })
        // The button is matched by its resource label, so the check follows whatever locale the
        // string resolves to.
        SettingsScreens.tap(Host.fragments(main).first { it is DeleteAccountDialogFragment } as DeleteAccountDialogFragment, delete)

        // After the delete is confirmed, the app must come back to LoginActivity.
        assertOpens(LoginActivity::class.java, Host.openNext())
        // Checked in the stub's account list under its lock: no account with the demo email may
        // remain.
        assertTrue("account deleted", synchronized(cloud.lock) { cloud.accounts().none { it.get("email").asString == DEMO_EMAIL } })
        // The stored token is gone as well, so no session survives the deletion.
        assertNull(Preferences(context).tokenInfo)
    }

    @Test
    fun about_showsTheVersion_andTheSupportRowOpensTheLetter() {
        val main = openSettings()
        // The logger row is expected to be hidden on the settings hub in this setup.
        assertEquals(View.GONE, main.findViewById<View>(R.id.fieldViewLogger)!!.visibility)
        Host.tap(main.findViewById<FieldView>(R.id.fieldViewAboutApp)!!)
        main.waitForScreen<AboutAppFragment>()
        // The version row's value view must show this exact string.
        assertEquals("7940", main.findViewById<FieldView>(R.id.fieldViewAppVersion)!!.valueView!!.text.toString())

        Host.tap(main.findViewById<View>(R.id.fieldViewSupport)!!)

        // The support row has passed if the letter screen becomes resumed.
        main.waitForScreen<LetterToSupportFragment>()
    }

    @Test
    fun screenViews_areLoggedAsEachScreenOpens() {
        val main = openSettings()
        Host.tap(main.findViewById<FieldView>(R.id.fieldViewSecurity)!!)
        main.waitForScreen<AppSecurityFragment>()
        // Gives the screen-view events time to reach the log before ShadowLog is read.
        Host.waitFor(500)

        // Each SCREEN_VIEW goes to Firebase Analytics (no measurement service on the host) and to the app's UIAction log.
        val views = ShadowLog.getLogsForTag("UIAction").map { it.msg }
        // The hub and the security page must each have logged an action. containsAll ignores order
        // and any other UIAction entries.
        assertTrue("$views", views.containsAll(listOf("action [AppSettingsScene_ANDROID]", "action [PasswordsAndLoginScene_ANDROID]")))
    }
}
