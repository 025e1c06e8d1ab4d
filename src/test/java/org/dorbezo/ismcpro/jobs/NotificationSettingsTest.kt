/*
 * Drives the notification settings reached from the main screen's second tab. The push row's
 * target depends on the SDK level: on the test's default level it starts the system's app
 * notification settings, while forcing SDK_INT down to 7.1 makes the app open its own Compose push
 * settings. Those are read back from the stub cloud's "pushSettings" array under cloud.lock. The
 * waits poll fragments and Compose switches until a state shows or ten seconds pass.
 */
package org.dorbezo.ismcpro.jobs

import android.os.Build
import android.provider.Settings
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.mainactivity.MainActivity
import org.dorbezo.ismcpro.presentation.settings.PreferencesHolderFragment
import org.dorbezo.ismcpro.presentation.settings.notifications.NotificationSettingsFragment
import org.dorbezo.ismcpro.presentation.view.FieldView
import org.dorbezo.ismcpro.stubs.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class NotificationSettingsTest : CloudTest() {
    private fun openNotificationSettings(): MainActivity {
        saveLogin()
        returningUser()
        val main = assertOpens(MainActivity::class.java, launch())
        Host.tap(main.findViewById<TabLayout>(R.id.tlMainActivity)!!.getTabAt(1)!!.view)
        // The wait's result is not checked; a missing settings holder surfaces when the
        // notifications field lookup or the next wait fails.
        Host.waitFor(10_000) { Host.fragments(main).any { it is PreferencesHolderFragment && it.isResumed } }
        Host.tap(main.findViewById<FieldView>(R.id.fieldViewNotifications)!!)
        assertTrue(Host.waitFor(10_000) { Host.fragments(main).any { it is NotificationSettingsFragment && it.isResumed } })
        return main
    }

    /**
     * Reads under cloud.lock, as every test here does with the stub's data. Null means no entry
     * has serial "A4C1380F2B11" or the entry has no such field.
     */
    private fun armDisarmPushes(): Boolean? = synchronized(cloud.lock) {
        cloud.array("pushSettings").firstOrNull { it.get("panel_serial").asString == "A4C1380F2B11" }
            ?.get("armDisarmPushesEnabled")?.asBoolean
    }

    /** Android 8 and later: the push row hands over to the system's notification settings of the app. */
    @Test
    fun pushRow_opensSystemNotificationSettings() {
        val main = openNotificationSettings()
        Host.tap(main.findViewById<FieldView>(R.id.fieldViewPushSettings)!!)
        // The settings intent is only recorded by the host, so its action and package extra can be
        // read without leaving the app.
        val intent = Host.nextStarted()!!
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, intent.action)
        assertEquals(context.packageName, intent.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }

    /** Before Android 8 the push row opens the app's own push settings, kept by the cloud. */
    @Test
    fun pushSettings_armDisarmSwitch_isStoredInTheCloud() {
        val main = openNotificationSettings()
        val sdk = Build.VERSION.SDK_INT
        // SDK_INT is lowered only around the tap, and the finally restores it even if the tap
        // throws, so later code and other tests see the real level.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.N_MR1)
        try {
            Host.tap(main.findViewById<FieldView>(R.id.fieldViewPushSettings)!!)
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
        val label = context.getString(R.string.features_settings_notifications_arm_disarm)
        // The switch must first show on, so the later change to off shows that the tap caused it.
        assertTrue("arm/disarm pushes shown on; ${Host.report(main)}",
            Host.waitFor(10_000) { ComposeNodes.switchState(main, label) == true })

        ComposeNodes.tap(ComposeNodes.switchBeside(main, label)!!)

        // The cloud is checked before the switch, so a switch that flips without the cloud storing
        // the change fails here.
        assertTrue("stored off in the cloud", Host.waitFor(10_000) { armDisarmPushes() == false })
        assertTrue("shown off", Host.waitFor(10_000) { ComposeNodes.switchState(main, label) == false })
    }
}
