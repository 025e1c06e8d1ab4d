/*
 * Checks how the app picks its account server, driving it through Robolectric against the stub
 * cloud that CloudTest provides. The first test switches to the developer server with a long press
 * on the login screen's version label. The second fails over from an unreachable primary to a
 * secondary, and the app remembers the secondary. The third restarts the app with the cloud closed
 * and still shows the panels. Each test can leave process-wide state behind (a system property and
 * the chosen server type), so backToProduction resets both after every test.
 */
package org.dorbezo.ismcpro.jobs

import android.content.DialogInterface
import android.view.MotionEvent
import android.widget.TextView
import java.util.concurrent.TimeUnit
import androidx.appcompat.app.AlertDialog
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.api.ServerFunction
import org.dorbezo.ismcpro.api.ServerInfo
import org.dorbezo.ismcpro.api.ServerType
import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.data.StatesRepository
import org.dorbezo.ismcpro.presentation.LoginLogoutManager
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.login.LoginActivity
import org.dorbezo.ismcpro.presentation.mainactivity.MainActivity
import org.dorbezo.ismcpro.stubs.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Which account server the app talks to: the hidden developer switch, failover, and the offline cache. */
@RunWith(RobolectricTestRunner::class)
class AccountServerTest : CloudTest() {
    /**
     * Runs after each test, whether it passed or failed. It removes the primary-address override
     * and selects production again, so no test starts on the developer server or on the dead
     * address set by another test.
     */
    @After
    fun backToProduction() {
        System.clearProperty(PRIMARY_ACCOUNT_PROPERTY)
        ServerInfo.switchServer(context, ServerType.PRODUCTION)
    }

    @Test
    fun versionLabelHeldSevenSeconds_switchesToDeveloperServer() {
        returningUser()
        val login = assertOpens(LoginActivity::class.java, launch())
        val label = login.findViewById<TextView>(R.id.tvVersion)!!
        // Each call builds a new MotionEvent at the label's origin with down time and event time
        // both 0, and only the action differs. The length of a hold therefore comes from the
        // Host.waitFor calls between touches, not from event timestamps.
        fun touch(action: Int) = Host.touch(label, MotionEvent.obtain(0, 0, action, 0f, 0f, 0))
        touch(MotionEvent.ACTION_DOWN)
        Host.waitFor(3_000)
        touch(MotionEvent.ACTION_UP) // let go too early: nothing
        // Worked timing: the 3 s press plus this 5 s wait adds up to 8 s, past the seven-second
        // hold in the test name. The assertion below expects no dialog, so a release must cancel
        // the pending long press.
        Host.waitFor(5_000)
        assertNull(ShadowDialog.getLatestDialog())

        touch(MotionEvent.ACTION_DOWN)
        // This second press is never released. Waiting up to 9 s covers the seven-second hold, and
        // the wait returns as soon as the dialog is showing.
        assertTrue(Host.waitFor(9_000) { ShadowDialog.getLatestDialog()?.isShowing == true })
        // The positive button confirms the switch. The next three checks then read the result from
        // the label suffix, from Preferences and from ServerInfo's first account address.
        Host.tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        assertTrue(Host.waitFor { label.text.endsWith("-DEV") })
        assertEquals(ServerType.DEVELOPER, Preferences(context).serverType)
        assertEquals("https://devaccount.service.example:10001", ServerInfo.getAccountServerAddressDebug(0))
        // The ismcpro.server setting keeps the developer addresses on this machine.
        signIn(login, DEMO_EMAIL, DEMO_PASSWORD)
        // The 20 s limit covers a full sign-in against the developer server before MainActivity
        // starts.
        assertOpens(MainActivity::class.java, Host.openNext(20_000))
    }

    @Test
    fun firstAccountServerDown_nextAnswers_andIsRemembered() {
        // The URL of the down server, with its trailing slash removed, becomes the primary account
        // address through the system property. The test also reads this server's recorded requests
        // later to count login attempts.
        val down = cloud.downServer()
        System.setProperty(PRIMARY_ACCOUNT_PROPERTY, down.url("/").toString().trimEnd('/'))
        returningUser()
        signIn(assertOpens(LoginActivity::class.java, launch()), DEMO_EMAIL, DEMO_PASSWORD)
        assertOpens(MainActivity::class.java, Host.openNext(20_000))
        // The address is remembered per ServerFunction, and only the secondary is expected for
        // ACCOUNT after the failover.
        assertEquals("https://account-secondary.service.example:10001",
            Preferences(context).lastAvailableServerConnection(ServerFunction.ACCOUNT)?.serverAddress)
        // Pulls every queued request off the down server with a zero timeout, so the sequence ends
        // at the first empty poll, and counts those whose path is /login. Because the queue is
        // drained, a second call counts only requests made after the first call.
        fun loginsTried() = generateSequence { down.takeRequest(0, TimeUnit.SECONDS) }.count { it.path == "/login" }
        // Exactly one login reached the primary before the app moved on.
        assertEquals(1, loginsTried())

        // The next sign-in goes straight to the remembered server.
        generateSequence { Host.nextStarted() }.count()
        // The line above empties Host.nextStarted until it yields null. That way the openNext call
        // below returns the activity started by this second sign-in.
        LoginLogoutManager.logOut(context)
        signIn(assertOpens(LoginActivity::class.java, launch()), DEMO_EMAIL, DEMO_PASSWORD)
        assertOpens(MainActivity::class.java, Host.openNext(20_000))
        // No new /login on the down primary: the remembered secondary was used directly.
        assertEquals(0, loginsTried())
    }

    @Test
    fun cloudUnreachable_afterASession_panelListAndStatesComeFromCache() {
        saveLogin()
        returningUser()
        val main = assertOpens(MainActivity::class.java, launch())
        // Waits for both the panel name on screen and a saved last state for HOME. This makes sure
        // the stored data the second launch reads has been written before the activity finishes.
        assertTrue(Host.waitFor { "Garage" in Host.texts(main) && Preferences(context).getLastPanelState(HOME) != null })
        main.finish()

        // The app's process ends (its memory goes) and the cloud is out of reach when it starts again.
        PanelsRepository.clearAllData()
        StatesRepository.clear()
        // The cloud is closed after the in-memory repositories are cleared. From here on, anything
        // the second launch shows has to come from data kept in Preferences.
        cloud.close()
        // Discards the activities started so far, so assertOpens checks the relaunched
        // MainActivity.
        generateSequence { Host.nextStarted() }.count()
        val again = assertOpens(MainActivity::class.java, launch())
        assertTrue(Host.waitFor { "Garage" in Host.texts(again) })
        // Collects panel names in forEachPanel order. The assertion fixes that order as Home, then
        // Office.
        val panels = mutableListOf<String?>().also { names -> PanelsRepository.forEachPanel { names += it.name } }
        assertEquals(listOf("Home", "Office"), panels)
    }

    companion object {
        /**
         * System property the failover test sets to the down server's address. backToProduction
         * clears it after each test.
         */
        const val PRIMARY_ACCOUNT_PROPERTY = "ismcpro.server.account.service.example"
        /**
         * Panel id passed to getLastPanelState here. The other test classes pass the same literal
         * to cloud.panel.
         */
        const val HOME = 0xA4C1380F2B11
    }
}
