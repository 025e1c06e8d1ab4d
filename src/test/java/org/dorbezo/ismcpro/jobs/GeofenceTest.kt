package org.dorbezo.ismcpro.jobs

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.mainactivity.MainActivity
import org.dorbezo.ismcpro.presentation.settings.notifications.geofence.services.ForegroundLocationService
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Geofence reminders, with Play services' location, geofencing and map played by the shadows in stubs/. */
@Config(qualifiers = "w411dp-h2000dp", shadows = [ShadowLocationServices::class, ShadowMapView::class])
@RunWith(RobolectricTestRunner::class)
class GeofenceTest : CloudTest() {
    @Before
    fun device() = PlayServicesDevice.reset()

    @After
    fun deviceOff() = PlayServicesDevice.reset()

    private var answered: Any? = null

    /** The user allows the location permissions the app last asked for, if it asked anew. */
    private fun allowAsked(activity: Activity) {
        val request = shadowOf(activity).lastRequestedPermission ?: return
        if (request === answered) return
        answered = request
        shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size))
    }

    private fun processTo(state: Lifecycle.State) {
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = state
    }

    @Test
    fun advertIntroPermissions_thenAPointIsSavedChangedLeftAndDeleted() {
        PlayServicesDevice.moveTo(50.4501, 30.5234)
        saveLogin()
        with(Preferences(context)) { saveSingleAppearance(false); setProposePinOff(); setPhoneToken("fcm-token-1") }
        val main = assertOpens(MainActivity::class.java, launch())

        // Offered once the panels are listed: try it, read the intro, allow location.
        SettingsScreens.waitFor<GeofenceAdvertFragment>(main)
        main.findViewById<View>(R.id.btnTryNow)!!.performClick()
        SettingsScreens.waitFor<GeofenceManualFragment>(main)
        main.findViewById<View>(R.id.btnProceed)!!.performClick()
        val permissions = SettingsScreens.waitFor<GeofencePermissionsDialogFragment>(main)
        permissions.requireView().findViewById<View>(R.id.btnAppSettings)!!.performClick()
        assertTrue("editor; ${Host.report(main)}", Host.waitFor(10_000) {
            allowAsked(main); Host.fragments(main).any { it is GeofenceSettingsFragment && it.isResumed }
        })

        // The map goes to where the device is; the point is saved there with 100 m.
        assertTrue("camera at the device", Host.waitFor(5_000) {
            allowAsked(main); PlayServicesDevice.camera?.target?.latitude == 50.4501
        })
        main.findViewById<View>(R.id.btnSavePoint)!!.performClick()
        assertTrue("geofence added", Host.waitFor(5_000) { allowAsked(main); PlayServicesDevice.fences.isNotEmpty() })
        val fence = PlayServicesDevice.fences.values.single().geofence
        assertEquals(50.4501, fence.latitude, 1e-6)
        assertEquals(100f, fence.radius)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.fieldViewSwitchArm)!!.visibility)
        assertTrue(PlayServicesDevice.circles.isNotEmpty())

        // The guardian service watches the location providers from now on.
        assertTrue(generateSequence { shadowOf(main.application).nextStartedService }
            .any { it.component?.className == GeofenceGuardianService::class.java.name })

        // 300 m: stored and registered anew.
        main.findViewById<View>(R.id.rbRadiusLevel2)!!.performClick()
        assertTrue(Host.waitFor(5_000) { PlayServicesDevice.fences.values.single().geofence.radius == 300f })
        assertEquals(300f, Preferences(context).geofenceInfo!!.radius)

        // Precise tracking on: the bound location service follows the device.
        main.findViewById<FieldViewSwitch>(R.id.fieldViewSwitchPreciseLocationTrack)!!.switchView!!.performClick()
        assertTrue(Preferences(context).isActiveLocationTrackingEnabled)
        assertTrue("location updates", Host.waitFor(5_000) { PlayServicesDevice.tracked })

        // Leaving the area with the app in the background: the notification server is told.
        processTo(Lifecycle.State.CREATED)
        PlayServicesDevice.moveTo(50.4601, 30.5234)
        assertTrue("geofence/change Exit", Host.waitFor(10_000) {
            synchronized(cloud.lock) {
                cloud.array("geofenceChanges").any {
                    it.get("geoOperation").asString == "Exit" && it.get("serial").asLong == 0xA4C1380F2B11 &&
                        it.get("phoneToken").asString == "fcm-token-1"
                }
            }
        })

        // After a restart of the phone: the geofence is registered again and tracking runs with its notification.
        PlayServicesDevice.fences.clear()
        context.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        Host.waitFor(1_000)
        assertEquals(300f, PlayServicesDevice.fences.values.single().geofence.radius)
        val start = generateSequence { shadowOf(main.application).nextStartedService }
            .first { it.getBooleanExtra(ForegroundLocationService.LAUNCH_AFTER_BOOT, false) }
        val service = Robolectric.buildService(ForegroundLocationService::class.java, start).create().startCommand(0, 1).get()
        val notification = shadowOf(service).lastForegroundNotification!!
        assertEquals(context.getString(R.string.features_foreground_location_notification_description),
            shadowOf(notification).bigText.toString())
        processTo(Lifecycle.State.RESUMED)

        // Delete: unregistered and forgotten; the editor is back to placing a point.
        main.findViewById<View>(R.id.btnDeletePoint)!!.performClick()
        assertTrue(Host.waitFor(5_000) { PlayServicesDevice.fences.isEmpty() })
        assertNull(Preferences(context).geofenceInfo)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.btnSavePoint)!!.visibility)
    }
}
