package org.dorbezo.ismcpro.jobs

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.ButtonProgress
import org.dorbezo.ismcpro.presentation.LoginLogoutManager
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.SplashActivity
import org.dorbezo.ismcpro.stubs.Host
import org.dorbezo.ismcpro.stubs.StubCloud
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/** The app started as a user starts it, against the stand-in cloud with its demo data. */
abstract class CloudTest {
    protected val cloud = StubCloud()
    protected val context: Context get() = ApplicationProvider.getApplicationContext()

    @Before
    fun startCloud() {
        // The view-model factory keeps the first Application in a static; each test has its own.
        ReflectionHelpers.setStaticField(AndroidViewModelFactory::class.java, "_instance", null)
        System.setProperty("ismcpro.server", cloud.start())
        LoginLogoutManager.logOut(context)
    }

    @After
    fun stopCloud() {
        Host.closeAll()
        LoginLogoutManager.logOut(context)
        System.clearProperty("ismcpro.server")
        cloud.close()
        // What the app's ending posted to the main thread runs now: Robolectric drops what is left
        // queued, and an observeOn(mainThread) subscription to a process-wide stream whose delivery
        // is dropped unrun delivers nothing again.
        Host.waitFor(300)
    }

    protected fun saveLogin(password: String = DEMO_PASSWORD) = with(Preferences(context)) {
        login = DEMO_EMAIL
        setPassword(password)
        keepPassword = true
    }

    /** The device loses its network, as the system reports it to the app. */
    protected fun goOffline() {
        val manager = context.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(manager).networkCallbacks.forEach { it.onLost(manager.activeNetwork!!) }
    }

    /** Opens the launcher activity and the activity it leads to. */
    protected fun launch(): Activity? {
        Host.launch(SplashActivity::class.java)
        return Host.openNext()
    }

    protected fun signIn(login: Activity, email: String, password: String) {
        login.findViewById<EditText>(R.id.edtUserClaimsLogin)!!.setText(email)
        login.findViewById<EditText>(R.id.edtUserClaimsPassword)!!.setText(password)
        Host.tap(login.findViewById<ButtonProgress>(R.id.btnSignIn)!!.button!!)
    }

    protected fun <T : Activity> assertOpens(type: Class<T>, activity: Activity?): T {
        assertEquals(type, activity?.javaClass)
        return type.cast(activity)!!
    }

    companion object {
        const val DEMO_EMAIL = "demo@example.com"
        const val DEMO_PASSWORD = "demo-pass-1"
    }
}
