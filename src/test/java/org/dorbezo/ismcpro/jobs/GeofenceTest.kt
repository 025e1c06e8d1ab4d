package org.dorbezo.ismcpro.jobs

import android.app.Activity
import android.view.View
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.mainactivity.MainActivity
import org.dorbezo.ismcpro.presentation.settings.notifications.geofence.services.GeofenceManager
import org.dorbezo.ismcpro.presentation.settings.notifications.geofence.services.GeofenceGuardianService
import org.dorbezo.ismcpro.presentation.view.FieldViewSwitch
import org.dorbezo.ismcpro.presentation.settings.notifications.geofence.views.GeofenceAdvertFragment
import org.dorbezo.ismcpro.presentation.settings.notifications.geofence.views.GeofenceManualFragment
import org.dorbezo.ismcpro.presentation.settings.notifications.geofence.views.GeofencePermissionsDialogFragment
import org.dorbezo.ismcpro.presentation.settings.notifications.geofence.views.GeofenceSettingsFragment
import org.dorbezo.ismcpro.stubs.Host
import org.dorbezo.ismcpro.stubs.PlayServicesDevice
import org.dorbezo.ismcpro.stubs.ShadowLocationServices
import org.dorbezo.ismcpro.stubs.ShadowMapView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/** Geofence reminders, with Play services' location, geofencing and map played by the shadows in stubs/. */
@Config(qualifiers = "w411dp-h2000dp", shadows = [ShadowLocationServices::class, ShadowMapView::class])
@RunWith(RobolectricTestRunner::class)
class GeofenceTest : CloudTest() {
    @Before
    fun device() = PlayServicesDevice.reset()

    @After
    fun deviceOff() = PlayServicesDevice.reset()

    @Test
    fun advertIntroPermissions_thenAPointIsSavedChangedTrackedAndDeleted() {
        PlayServicesDevice.moveTo(50.4501, 30.5234)
        saveLogin()
        with(Preferences(context)) { saveSingleAppearance(false); setProposePinOff() }
        val main = assertOpens(MainActivity::class.java, launch())

        // Offered once the panels are listed: try it, read the intro, allow location.
        SettingsScreens.waitFor<GeofenceAdvertFragment>(main)
        Host.tap(main.findViewById<View>(R.id.btnTryNow)!!)
        SettingsScreens.waitFor<GeofenceManualFragment>(main)
        Host.tap(main.findViewById<View>(R.id.btnProceed)!!)
        val permissions = SettingsScreens.waitFor<GeofencePermissionsDialogFragment>(main)
        // The user allows location, in the foreground and in the background.
        shadowOf(main.application).grantPermissions(*GeofenceManager.GEOFENCE_LOCATION_PERMISSIONS)
        Host.tap(permissions.requireView().findViewById<View>(R.id.btnAppSettings)!!)
        SettingsScreens.waitFor<GeofenceSettingsFragment>(main)

        // The map goes to where the device is; the point is saved there with 100 m.
        assertTrue("camera at the device", Host.waitFor(5_000) {
            PlayServicesDevice.camera?.target?.latitude == 50.4501
        })
        Host.tap(main.findViewById<View>(R.id.btnSavePoint)!!)
        assertTrue("geofence added", Host.waitFor(5_000) { PlayServicesDevice.fences.isNotEmpty() })
        val fence = PlayServicesDevice.fences.values.single().geofence
        assertEquals(50.4501, fence.latitude, 1e-6)
        assertEquals(100f, fence.radius)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.fieldViewSwitchArm)!!.visibility)
        assertTrue(PlayServicesDevice.circles.isNotEmpty())

        // The guardian service watches the location providers from now on.
        assertTrue(generateSequence { shadowOf(main.application).nextStartedService }
            .any { it.component?.className == GeofenceGuardianService::class.java.name })

        // 300 m: stored and registered anew.
        Host.tap(main.findViewById<View>(R.id.rbRadiusLevel2)!!)
        assertTrue(Host.waitFor(5_000) { PlayServicesDevice.fences.values.single().geofence.radius == 300f })
        assertEquals(300f, Preferences(context).geofenceInfo!!.radius)

        // Precise tracking on: the bound location service follows the device.
        Host.tap(main.findViewById<FieldViewSwitch>(R.id.fieldViewSwitchPreciseLocationTrack)!!.switchView!!)
        assertTrue(Preferences(context).isActiveLocationTrackingEnabled)
        assertTrue("location updates", Host.waitFor(5_000) { PlayServicesDevice.tracked })

        // The user leaves the app; away, the device leaves the area: the notification server hears this panel's exit.
        fun Activity.step(name: String, vararg args: ClassParameter<*>) = ReflectionHelpers.callInstanceMethod<Any>(Activity::class.java, this, name, *args)
        val shown = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).toList()
        shown.forEach { it.step("performPause") }
        shown.forEach { it.step("performStop", ClassParameter.from(Boolean::class.java, false), ClassParameter.from(String::class.java, "away")) }
        Host.waitFor(1_000) // the process lifecycle reports the stop 700 ms after the last screen stops
        PlayServicesDevice.moveTo(50.4601, 30.5234)
        assertTrue("geofence change", Host.waitFor { cloud.state.getAsJsonArray("geofenceChanges")?.size() == 1 })
        with(cloud.state.getAsJsonArray("geofenceChanges")[0].asJsonObject) {
            assertEquals(Preferences(context).selectedPanelSerial, get("serial").asLong)
            assertEquals("Exit", get("geoOperation").asString)
        }
        main.step("performRestart", ClassParameter.from(Boolean::class.java, true))
        main.step("performResume", ClassParameter.from(Boolean::class.java, false), ClassParameter.from(String::class.java, "back"))

        // Delete: unregistered and forgotten; the editor is back to placing a point.
        Host.tap(main.findViewById<View>(R.id.btnDeletePoint)!!)
        assertTrue(Host.waitFor(5_000) { PlayServicesDevice.fences.isEmpty() })
        assertNull(Preferences(context).geofenceInfo)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.btnSavePoint)!!.visibility)
    }
}
