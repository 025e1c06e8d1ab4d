package org.dorbezo.ismcpro.jobs

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import java.time.Duration
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.login.LoginActivity
import org.dorbezo.ismcpro.presentation.mainactivity.MainActivity
import org.dorbezo.ismcpro.presentation.mainactivity.PinProposeDialogFragment
import org.dorbezo.ismcpro.presentation.protection.EnablePinDialogFragment
import org.dorbezo.ismcpro.presentation.protection.PinActivity
import org.dorbezo.ismcpro.stubs.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * The PIN offered after the first sign-in, and the app locking again after a long time in the
 * background. The relock counts System.nanoTime, so its package is instrumented: the host's clock
 * then stands for the time away.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["org.dorbezo.ismcpro.presentation.protection"])
class PinRelockTest : CloudTest() {
    private val keys = listOf(R.id.tvNumber0, R.id.tvNumber1, R.id.tvNumber2, R.id.tvNumber3, R.id.tvNumber4,
        R.id.tvNumber5, R.id.tvNumber6, R.id.tvNumber7, R.id.tvNumber8, R.id.tvNumber9)

    private fun View.type(pin: String) = pin.forEach { Host.tap(findViewById<View>(keys[it - '0'])!!) }

    @Test
    fun firstSignIn_proposesPin_andTheRepeatedPinIsSet() {
        with(Preferences(context)) { saveSingleAppearance(false); setOfferGeofenceOff() }
        signIn(assertOpens(LoginActivity::class.java, launch()), DEMO_EMAIL, DEMO_PASSWORD)
        val main = assertOpens(MainActivity::class.java, Host.openNext(20_000))
        assertTrue(Host.waitFor { Host.fragments(main).any { it is PinProposeDialogFragment && it.view != null } })
        Host.tap(Host.fragments(main).first { it is PinProposeDialogFragment }.requireView().findViewById<View>(R.id.btnConfirm)!!)
        assertTrue(Host.waitFor { Host.fragments(main).any { it is EnablePinDialogFragment && it.view != null } })
        val dialog = Host.fragments(main).first { it is EnablePinDialogFragment }.requireView()
        // The host reports a biometric sensor: the fingerprint choice shows and is kept with the PIN.
        Host.tap(dialog.findViewById<CompoundButton>(R.id.chkbxBiometry)!!)
        val error = context.getString(R.string.features_error_wrong_pin)
        dialog.type("1379")
        assertFalse(error in Host.texts(dialog))
        // A confirmation that does not match says so; the matching one then sets the PIN.
        dialog.type("1378")
        assertTrue(Host.texts(dialog).toString(), error in Host.texts(dialog))
        dialog.type("1379")
        assertTrue(Host.waitFor { Host.fragments(main).none { it is EnablePinDialogFragment } })
        with(Preferences(context)) {
            assertEquals("1379", pin)
            assertTrue(isEnabledSecurity)
            assertFalse(isProposePin)
            assertEquals(true, isEnabledBiometry())
        }
    }

    @Test
    fun backgroundMoreThanFiveMinutes_relocksWithPin_andNotBefore() {
        saveLogin()
        returningUser()
        assertOpens(MainActivity::class.java, launch())
        Preferences(context).savePin("2580")
        assertFalse(awayFor(Duration.ofMinutes(4)))
        assertTrue(awayFor(Duration.ofMinutes(5).plusSeconds(10)))
    }

    /** The user leaves the app (every screen stops), comes back after [time]; true if the PIN screen then opens. */
    private fun awayFor(time: Duration): Boolean {
        fun Activity.perform(step: String, vararg args: ClassParameter<*>) =
            ReflectionHelpers.callInstanceMethod<Any>(Activity::class.java, this, step, *args)
        val shown = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).toList()
        shown.forEach { it.perform("performPause") }
        shown.forEach { it.perform("performStop", ClassParameter.from(Boolean::class.java, false), ClassParameter.from(String::class.java, "away")) }
        Host.waitFor(1_000) // the process lifecycle reports the stop 700 ms after the last screen stops
        shadowOf(Looper.getMainLooper()).idleFor(time)
        generateSequence { Host.nextStarted() }.count()
        shown.filterIsInstance<MainActivity>().forEach {
            it.perform("performRestart", ClassParameter.from(Boolean::class.java, true))
            it.perform("performResume", ClassParameter.from(Boolean::class.java, false), ClassParameter.from(String::class.java, "back"))
        }
        Host.waitFor(500)
        return generateSequence { Host.nextStarted() }.any { it.component?.className == PinActivity::class.java.name }
    }
}
