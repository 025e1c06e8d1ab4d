/*
 * Checks the no-internet screen's retry button. openOffline stores a login, points the server
 * property elsewhere for the launch, and reports the network lost to every registered connectivity
 * callback, so the launch lands on NoInternetActivity. The property is then restored, so
 * afterwards only the callbacks decide whether the app sees itself as offline. Each test then taps
 * retry, either after reporting the network back or while still offline.
 */
package org.dorbezo.ismcpro.jobs

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.SplashActivity
import org.dorbezo.ismcpro.presentation.mainactivity.MainActivity
import org.dorbezo.ismcpro.presentation.mainactivity.NoInternetActivity
import org.dorbezo.ismcpro.stubs.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class NoInternetTest : CloudTest() {
    /**
     * A getter, so each use fetches the ConnectivityManager from the current context again.
     */
    private val manager get() = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private fun openOffline(): NoInternetActivity {
        saveLogin()
        val server = System.getProperty("ismcpro.server")
        System.setProperty("ismcpro.server", "http://127.0.0.1:1")
        // The shadow's active network must be non-null here, or the !! throws before the page
        // opens.
        shadowOf(manager).networkCallbacks.forEach { it.onLost(manager.activeNetwork!!) }
        val page = assertOpens(NoInternetActivity::class.java, launch())
        System.setProperty("ismcpro.server", server)
        return page
    }

    @Test
    fun retryWhenBackOnline_opensSplash_andThenMain() {
        val page = openOffline()
        shadowOf(manager).networkCallbacks.forEach { it.onAvailable(manager.activeNetwork!!) }
        Host.tap(page.findViewById<View>(R.id.btnRetry)!!)
        assertOpens(SplashActivity::class.java, Host.openNext())
        assertOpens(MainActivity::class.java, Host.openNext())
    }

    @Test
    fun retryStillOffline_showsToast_andStays() {
        val page = openOffline()
        Host.tap(page.findViewById<View>(R.id.btnRetry)!!)
        // Gives the retry's connectivity check a second to finish before the toast is read.
        Host.waitFor(1_000)
        assertEquals(context.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast())
        assertNull(Host.nextStarted())
    }

    @Test
    fun retryStillOffline_deviceTurns_noToastAgain() {
        val page = openOffline()
        Host.tap(page.findViewById<View>(R.id.btnRetry)!!)
        Host.waitFor(1_000)
        // Exactly one toast before the rotation and still one after it: recreating the activity
        // must not repeat the offline message.
        assertEquals(1, ShadowToast.shownToastCount())
        Host.rotate(page)
        Host.waitFor(1_000)
        assertEquals(1, ShadowToast.shownToastCount())
    }
}
