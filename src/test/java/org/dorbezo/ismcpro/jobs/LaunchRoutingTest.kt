/*
 * Checks which screen a cold launch opens under Robolectric, given a saved login, a saved PIN, an
 * unreachable server while offline, or a wrong saved password. Each test first sets up preferences
 * or system properties, then asserts which activity launch() leads to.
 */
package org.dorbezo.ismcpro.jobs

import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.login.LoginActivity
import org.dorbezo.ismcpro.presentation.mainactivity.MainActivity
import org.dorbezo.ismcpro.presentation.mainactivity.NoInternetActivity
import org.dorbezo.ismcpro.presentation.protection.PinActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LaunchRoutingTest : CloudTest() {
    @Test
    fun nothingSaved_opensLogin() {
        assertOpens(LoginActivity::class.java, launch())
    }

    @Test
    fun savedLogin_opensMain() {
        saveLogin()
        assertOpens(MainActivity::class.java, launch())
    }

    @Test
    fun savedLogin_withPin_opensPin() {
        saveLogin()
        Preferences(context).savePin("1234")
        assertOpens(PinActivity::class.java, launch())
    }

    @Test
    fun savedLogin_cloudUnreachable_offline_opensNoInternet() {
        saveLogin()
        // Points the server property at loopback port 1, so calls to the cloud fail before
        // goOffline is called.
        System.setProperty("ismcpro.server", "http://127.0.0.1:1")
        goOffline()
        assertOpens(NoInternetActivity::class.java, launch())
    }

    @Test
    fun savedLogin_wrongPassword_online_opensLogin() {
        saveLogin("wrong-pass-9")
        assertOpens(LoginActivity::class.java, launch())
    }
}
