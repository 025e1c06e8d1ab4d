/*
 * Drives the login screen against the fake cloud. A correct demo sign-in leads to the main
 * activity and stores the login. A wrong password and a lost connection each put their own message
 * in the error text view. An empty password sends nothing. The offline and empty cases compare
 * cloud.requestCount before and after the attempt to show that no request left.
 */
package org.dorbezo.ismcpro.jobs

import android.widget.TextView
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.login.LoginActivity
import org.dorbezo.ismcpro.presentation.mainactivity.MainActivity
import org.dorbezo.ismcpro.stubs.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignInTest : CloudTest() {
    @Test
    fun demoAccount_opensMain_andSavesLogin() {
        val login = assertOpens(LoginActivity::class.java, launch())
        signIn(login, DEMO_EMAIL, DEMO_PASSWORD)
        // Allows 20 s, since sign-in goes through the cloud before the main activity starts.
        assertOpens(MainActivity::class.java, Host.openNext(20_000))
        assertEquals(DEMO_EMAIL, Preferences(context).login)
    }

    @Test
    fun wrongPassword_showsCloudError() {
        val login = assertOpens(LoginActivity::class.java, launch())
        signIn(login, DEMO_EMAIL, "wrong-pass-9")
        val error = login.findViewById<TextView>(R.id.tvLoginErrorText)!!
        // The error view stays empty until the sign-in reply is handled, and the wait ends at the
        // first text.
        Host.waitFor { error.text.isNotEmpty() }
        assertEquals(context.getString(R.string.feature_error_code_401), error.text.toString())
        assertNull(Host.nextStarted())
    }

    @Test
    fun offline_showsNoConnection_andSendsNothing() {
        val login = assertOpens(LoginActivity::class.java, launch())
        goOffline()
        // Counted after going offline, so only a request sent by the sign-in attempt could change
        // it.
        val sent = cloud.requestCount
        signIn(login, DEMO_EMAIL, DEMO_PASSWORD)
        val error = login.findViewById<TextView>(R.id.tvLoginErrorText)!!
        Host.waitFor { error.text.isNotEmpty() }
        assertEquals(context.getString(R.string.features_internet_connection_lost), error.text.toString())
        assertEquals(sent, cloud.requestCount)
    }

    @Test
    fun emptyPassword_sendsNothing() {
        val login = assertOpens(LoginActivity::class.java, launch())
        val sent = cloud.requestCount
        signIn(login, DEMO_EMAIL, "")
        // There is no state change to wait on, so a fixed second gives the app time to send
        // anything it would.
        Host.waitFor(1_000)
        assertEquals(sent, cloud.requestCount)
        assertNull(Host.nextStarted())
    }
}
