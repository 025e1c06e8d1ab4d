/*
 * Checks the screens MainActivity reaches around the home tab against the CloudTest fake. These
 * are the no-panel screen, the connectivity banner, the error page and its survival across
 * rotation, the start-up PIN and notification prompts, update and review offers, and the
 * panic-button manual. Tests set cloud JSON or Preferences before launch, then poll the UI with
 * Host.waitFor. openMain and homeShown supply the common logged-in start and its ready condition,
 * and cloud state is touched only inside synchronized(cloud.lock).
 */
package org.dorbezo.ismcpro.jobs

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import android.widget.TextView
import com.google.gson.JsonParser
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.error.ErrorFragment
import org.dorbezo.ismcpro.presentation.group.NoPanelActivity
import org.dorbezo.ismcpro.presentation.login.LoginActivity
import org.dorbezo.ismcpro.presentation.mainactivity.MainActivity
import org.dorbezo.ismcpro.presentation.mainactivity.PinProposeDialogFragment
import org.dorbezo.ismcpro.presentation.protection.EnablePinDialogFragment
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.MultiGroupControlFragment
import org.dorbezo.ismcpro.presentation.sos.manual.PanicButtonManualFragment
import org.dorbezo.ismcpro.presentation.sos.manual.SosLocationPermissionFragment
import org.dorbezo.ismcpro.stubs.Host
import org.dorbezo.ismcpro.stubs.PlayStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The screens around the home tab: no panel, the connection banner, the error page, the panic-button manual. */
@RunWith(RobolectricTestRunner::class)
class HomeScreensTest : CloudTest() {
    /**
     * Sets the online flag of the first listed panel. Tests call it before launch to make the
     * session fail, and again before Retry.
     */
    private fun setOnline(online: Boolean) = synchronized(cloud.lock) {
        cloud.array("panels").first().getAsJsonObject("status").addProperty("online", online)
    }

    /**
     * Does not wait for the home to load, so tests can observe error pages and prompts that come
     * first.
     */
    private fun openMain(): MainActivity {
        saveLogin()
        returningUser()
        return assertOpens(MainActivity::class.java, launch())
    }

    /**
     * Ready when the multi-group fragment is resumed and both Garage and Disarmed are shown.
     */
    private fun homeShown(main: MainActivity) =
        Host.fragments(main).any { it is MultiGroupControlFragment && it.isResumed } && "Garage" in Host.texts(main) && "Disarmed" in Host.texts(main)

    @Test
    fun noPanel_opensNoPanelScreen_installerAppOrItsStorePage_andExitLogsOut() {
        synchronized(cloud.lock) {
            // Gson's add replaces the accounts member, leaving one account that has no panel.
            cloud.state.add("accounts", JsonParser.parseString("""[{"id":1002,"email":"solo@example.com","password":"solo-pass-1","pib":"Solo"}]"""))
        }
        // Saves that account's credentials so the launch logs in as it.
        with(Preferences(context)) { login = "solo@example.com"; setPassword("solo-pass-1"); keepPassword = true }
        returningUser()
        assertOpens(MainActivity::class.java, launch())
        // Main hands over to NoPanelActivity, taken as the next started activity.
        val none = assertOpens(NoPanelActivity::class.java, Host.openNext())
        Host.tap(none.findViewById<View>(R.id.btnUproxInstaller)!!)
        // Without the installer app installed, the button opens its store page by market uri.
        assertEquals("market://details?id=org.dorbezo.mss", Host.nextStarted()?.dataString)
        // With the installer app on the device, the button opens that app.
        val installer = ComponentName("org.dorbezo.mss", "org.dorbezo.mss.MainActivity")
        // Registers the package with a launcher activity, so a launch intent for it now resolves.
        with(shadowOf(context.packageManager)) {
            installPackage(PackageInfo().apply { packageName = installer.packageName; applicationInfo = ApplicationInfo().apply { packageName = installer.packageName } })
            addActivityIfNotPresent(installer)
            addIntentFilterForActivity(installer, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        Host.tap(none.findViewById<View>(R.id.btnUproxInstaller)!!)
        assertEquals(installer, Host.nextStarted()?.component)
        Host.tap(none.findViewById<View>(R.id.btnExit)!!)
        assertOpens(LoginActivity::class.java, Host.openNext())
        // Exit returns to login and clears the saved login to an empty string.
        assertEquals("", Preferences(context).login)
    }

    @Test
    fun connectionHint_showsWhileThePanelSessionIsDown_andClears() {
        val main = openMain()
        assertTrue(Host.waitFor(10_000) { homeShown(main) })
        val hint = main.findViewById<TextView>(R.id.tvConnectivityInfo)!!
        // The panels stop answering and their sockets drop, so the app's session goes down while
        // the cloud keeps running.
        cloud.panelsSilent = true
        cloud.dropPanelSockets()
        // Allows up to a minute for the banner to appear.
        assertTrue("reconnecting; ${Host.report(main)}", Host.waitFor(60_000) { hint.isShown && hint.text == "Reconnecting…" })
        cloud.panelsSilent = false
        // Once the panels answer again, the hint hides and the home shows Disarmed.
        assertTrue("cleared; ${Host.report(main)}", Host.waitFor(15_000) { !hint.isShown && "Disarmed" in Host.texts(main) })
        // With the network gone, the same hint reports the lost connection instead.
        goOffline()
        assertTrue("offline; ${Host.report(main)}", Host.waitFor(15_000) { hint.isShown && hint.text == "Internet connection lost" })
    }

    @Test
    fun errorPage_showsTheCodeOfAFailedSession_retryLoadsAgain() {
        // The offline panel makes the session fail, and the error page shows code 311.
        setOnline(false)
        val main = openMain()
        // Null when no error page is resumed; it is looked up afresh on each poll.
        val error = { Host.fragments(main).filterIsInstance<ErrorFragment>().firstOrNull { it.isResumed } }
        assertTrue("error; ${Host.report(main)}", Host.waitFor(10_000) {
            error()?.view?.findViewById<TextView>(R.id.tvHint)?.text == "Something went wrong. Error: 311"
        })
        setOnline(true)
        // Retry is tapped only after the panel is back online, so the reload succeeds and the page
        // goes away.
        Host.tap(error()!!.requireView().findViewById<View>(R.id.btnRetry)!!)
        assertTrue("home; ${Host.report(main)}", Host.waitFor(10_000) { error() == null && homeShown(main) })
    }

    @Test
    fun errorPage_deviceTurns_theRecreatedPageStillShowsTheCode() {
        setOnline(false)
        var main = openMain()
        // Lists the hint of each resumed error page, so exactly one page must show after the turn,
        // not two or none.
        val hints = { Host.fragments(main).filterIsInstance<ErrorFragment>().filter { it.isResumed }.map { it.view?.findViewById<TextView>(R.id.tvHint)?.text.toString() } }
        assertTrue("error; ${Host.report(main)}", Host.waitFor(10_000) { hints() == listOf("Something went wrong. Error: 311") })
        // main is reassigned so that hints reads the recreated activity's fragments.
        main = Host.rotate(main) as MainActivity
        assertTrue("turned; ${hints()}", Host.waitFor(10_000) { hints() == listOf("Something went wrong. Error: 311") })
    }

    @Test
    fun startUp_proposesPinAndAsksNotificationPermission_once() {
        saveLogin()
        // Instead of returningUser, only these two preferences are set, and isProposePin starts
        // true.
        with(Preferences(context)) { saveSingleAppearance(false); setOfferGeofenceOff() }
        assertTrue(Preferences(context).isProposePin)
        var main = assertOpens(MainActivity::class.java, launch())
        assertTrue("pin proposal; ${Host.report(main)}", Host.waitFor(5_000) { Host.fragments(main).any { it is PinProposeDialogFragment && it.isResumed } })
        // The first start requests POST_NOTIFICATIONS and no other permission.
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(main).lastRequestedPermission?.requestedPermissions?.toList())
        // Confirming the proposal opens the PIN setup dialog.
        Host.tap(Host.fragments(main).first { it is PinProposeDialogFragment }.requireView().findViewById<View>(R.id.btnConfirm)!!)
        assertTrue(Host.waitFor(5_000) { Host.fragments(main).any { it is EnablePinDialogFragment && it.isResumed } })
        // The next start proposes and asks nothing.
        Host.closeAll()
        main = assertOpens(MainActivity::class.java, launch())
        // A fixed wait, since nothing is expected to appear.
        Host.waitFor(2_000)
        assertFalse(Host.fragments(main).any { it is PinProposeDialogFragment })
        assertEquals(null, shadowOf(main).lastRequestedPermission)
    }

    @Test
    fun startUp_noUpdateOffered_showsNothing_reviewAfterTheCommandThreshold() {
        // Four earlier starts and nine successful commands; Remote Config allows review requests.
        with(Preferences(context)) { repeat(4) { appLaunchesIncrement() }; repeat(9) { successfulCommandsIncrement() } }
        // The flag is set as a string among the cloud's Remote Config values.
        cloud.remoteConfigValues["review_request_allowed"] = "true"
        val main = openMain()
        assertTrue("home; ${Host.report(main)}", Host.waitFor(10_000) { homeShown(main) && main.findViewById<View>(R.id.btnArmFull2)!!.isShown })
        // The Play Store stub offers no update: neither its dialog nor its flow is visible, and no
        // update snackbar text is shown.
        assertFalse(PlayStore.update.isConfirmationDialogVisible || PlayStore.update.isImmediateFlowVisible)
        assertFalse(main.getString(R.string.features_update_snackbar_description) in Host.texts(main))
        // This successful arm brings the successful commands to ten, and the review flow then
        // launches exactly once, for this activity.
        Host.tap(main.findViewById<View>(R.id.btnArmFull2)!!)
        assertTrue("review; ${Host.report(main)}", Host.waitFor(10_000) { PlayStore.review.launched == listOf(main) })
        // After launching, the review is not asked for again.
        assertFalse(Preferences(context).shouldAskForReview())
    }

    @Test
    fun panicManual_shownOncePerPanel_withItsLocationPage() {
        saveLogin()
        returningUser()
        // Serial under which the manual's shown flag is checked.
        val serial = 0xA4C1380F2B11L
        val main = assertOpens(MainActivity::class.java, launch())
        assertTrue("manual; ${Host.report(main)}", Host.waitFor(10_000) {
            Host.fragments(main).any { it is PanicButtonManualFragment && it.isResumed } && "SOS button" in Host.texts(main)
        })
        // Showing the manual marks it as seen for this serial.
        assertFalse(Preferences(context).shouldShowPanicManual(serial))
        // The manual is built with Compose, so its text is tapped through ComposeNodes rather than
        // a view id.
        ComposeNodes.tapText(main, "Additional options")
        assertTrue("location page; ${Host.report(main)}", Host.waitFor(5_000) {
            Host.fragments(main).any { it is SosLocationPermissionFragment && it.isResumed } && "Grant access" in Host.texts(main)
        })
    }
}
