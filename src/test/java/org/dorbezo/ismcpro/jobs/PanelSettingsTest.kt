/*
 * Covers the selected panel's settings screens against the stub cloud. home looks the panel up
 * again on each use, and every read or write of its JSON is wrapped in cloud.lock. Data a screen
 * needs is seeded before openSettings launches the app. openSettings waits until the home screen
 * shows the panel's groups, then opens the settings tab. openDevice goes on to the device list and
 * a device's details dialog. Each test acts through SettingsScreens, ComposeNodes and Host, then
 * polls the cloud's JSON until the change arrives.
 */
package org.dorbezo.ismcpro.jobs

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.dialogs.DeleteKeyfobDialogFragment
import org.dorbezo.ismcpro.presentation.group.dialog.FailedCommandDialogFragment
import org.dorbezo.ismcpro.presentation.mainactivity.MainActivity
import org.dorbezo.ismcpro.presentation.settings.config.panel.EditPanelWiFiDialogFragment
import org.dorbezo.ismcpro.presentation.settings.config.panel.ScanWiFiPointsDialogFragment
import org.dorbezo.ismcpro.presentation.settings.config.sensor.EditTemperatureRangesDialogFragment
import org.dorbezo.ismcpro.presentation.settings.panelsettings.DeviceDetailsDialogFragment
import org.dorbezo.ismcpro.presentation.settings.panelsettings.PanelDevicesFragment
import org.dorbezo.ismcpro.presentation.settings.panelsettings.PanelInfoFragment
import org.dorbezo.ismcpro.presentation.settings.panelsettings.TemperatureChartFragment
import org.dorbezo.ismcpro.presentation.settings.privacy.PrivacyFragment
import org.dorbezo.ismcpro.presentation.view.FieldView
import org.dorbezo.ismcpro.stubs.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The selected panel's settings: its info and Wi-Fi, its devices (bypass, key fob, temperature, battery). */
@Config(qualifiers = "w411dp-h4000dp")
@RunWith(RobolectricTestRunner::class)
class PanelSettingsTest : CloudTest() {
    /**
     * The !! fails at once if the stub has no panel with this serial.
     */
    private val home get() = cloud.panel(0xA4C1380F2B11)!!

    /**
     * first throws if no sensor has that index, which fails the calling test rather than returning
     * null.
     */
    private fun sensor(index: Long) = home.getAsJsonArray("sensors").map { it.asJsonObject }.first { it.get("index").asLong == index }

    /** The settings tab once the home screen has the panel's session. */
    private fun openSettings(): MainActivity {
        saveLogin()
        returningUser()
        val main = assertOpens(MainActivity::class.java, launch())
        // Waiting for the "Garage" group ensures the panel's session is loaded before the settings
        // tab is opened.
        assertTrue(Host.waitFor(10_000) { "Garage" in Host.texts(main) })
        return SettingsScreens.openSettingsTab(main)
    }

    /**
     * Returns the activity with the details dialog, found as the DeviceDetailsDialogFragment
     * showing the device's name.
     */
    private fun openDevice(name: String): Pair<MainActivity, DeviceDetailsDialogFragment> {
        val main = openSettings()
        Host.tap(main.findViewById<FieldView>(R.id.fieldViewDevices)!!)
        SettingsScreens.waitFor<PanelDevicesFragment>(main)
        assertTrue(Host.waitFor(10_000) { name in Host.texts(main) })
        SettingsScreens.clickRow(main, name)
        return main to SettingsScreens.dialogShowing<DeviceDetailsDialogFragment>(main, name)
    }

    @Test
    fun panelInfo_showsThePanel_andItsWiFiIsChangedFromTheScan() {
        synchronized(cloud.lock) {
            home.getAsJsonObject("status").addProperty("wifiName", "HomeNet")
            home.getAsJsonObject("status").addProperty("gsmPhoneNumber", "380501234567")
            // Both access points are seeded before launch so the scan dialog lists the current
            // network and another one to switch to.
            home.add("wifiAccessPoints", JsonParser.parseString("""[{"name":"HomeNet","signal":3},{"name":"Garage-AP","signal":2}]"""))
        }
        val main = openSettings()
        Host.tap(main.findViewById<FieldView>(R.id.fieldViewSecuritySystem)!!)
        SettingsScreens.waitFor<PanelInfoFragment>(main)
        // The expected strings include the serial shown as A4:C1:38:0F:2B:11 and the stored number
        // 380501234567 shown as +38 (050) 123-45-67.
        val info = listOf("1234", "A4:C1:38:0F:2B:11", "+38 (050) 123-45-67", "2.4.1", "HomeNet")
        assertTrue("panel info $info; ${Host.report(main)}", Host.waitFor(5_000) { Host.texts(main).containsAll(info) })

        Host.tap(main.findViewById<android.view.View>(R.id.btnWiFiConfigure)!!)
        SettingsScreens.tap(SettingsScreens.dialogShowing<EditPanelWiFiDialogFragment>(main, "HomeNet"), "Access points")
        val scan = SettingsScreens.dialogShowing<ScanWiFiPointsDialogFragment>(main, "Garage-AP")
        assertTrue("HomeNet" in SettingsScreens.texts(scan))
        SettingsScreens.tap(scan, "Garage-AP")
        // After a scan entry is picked, the edit dialog shows it again, now holding "Garage-AP".
        val edit = SettingsScreens.dialogShowing<EditPanelWiFiDialogFragment>(main, "Garage-AP")
        SettingsScreens.toggle(edit) // "the channel may change": confirmed
        // A short pause lets the toggle's state settle before Accept is tapped.
        Host.waitFor(300)
        SettingsScreens.tap(edit, "Accept")

        // Success is only read from the cloud's panel status, not from the screen.
        assertTrue("the cloud's panel is on Garage-AP", Host.waitFor(10_000) {
            synchronized(cloud.lock) { home.getAsJsonObject("status").get("wifiName")?.asString == "Garage-AP" }
        })
    }

    @Test
    fun deviceDetails_bypassAndUnbypass_andAKeyFobIsDeleted() {
        // Bit 0x40 of the front door's state is what this test reads as bypassed.
        val bypassed = { synchronized(cloud.lock) { sensor(1).get("state").asInt and 0x40 != 0 } }
        val (main, door) = openDevice("Front door")
        SettingsScreens.tap(door, context.getString(R.string.features_label_bypass))
        assertTrue("bypassed in the cloud", Host.waitFor(10_000) { bypassed() })
        // Once bypassed, the dialog offers the disable label; the test taps that to lift the
        // bypass.
        assertTrue(Host.waitFor(5_000) { context.getString(R.string.features_label_disable) in SettingsScreens.texts(door) })
        SettingsScreens.tap(door, context.getString(R.string.features_label_disable))
        assertTrue("bypass lifted in the cloud", Host.waitFor(10_000) { !bypassed() })
        // Closing the details dialog leaves the device list open for the key fob row.
        door.dismiss()

        SettingsScreens.clickRow(main, "Anna fob")
        val fob = SettingsScreens.dialogShowing<DeviceDetailsDialogFragment>(main, context.getString(R.string.features_delete))
        SettingsScreens.tap(fob, context.getString(R.string.features_delete))
        SettingsScreens.tap(SettingsScreens.dialogShowing<DeleteKeyfobDialogFragment>(main, context.getString(R.string.features_delete_approve)),
            context.getString(R.string.features_delete_approve))
        // Key fob 7 is expected to be the "Anna fob" row tapped above; the test passes once no fob
        // with that index remains.
        assertTrue("key fob 7 removed from the cloud", Host.waitFor(10_000) {
            synchronized(cloud.lock) { home.getAsJsonArray("keyFobs").none { it.asJsonObject.get("index").asInt == 7 } }
        })
    }

    /**
     * The details dialog is dismissed only after the chart fragment is up, so the chart stays open
     * on its own.
     */
    private fun openFrontDoorChart(): MainActivity {
        val (main, door) = openDevice("Front door")
        SettingsScreens.tap(door, context.getString(R.string.base_entity_temperature))
        SettingsScreens.waitFor<TemperatureChartFragment>(main)
        door.dismiss()
        return main
    }

    @Test
    fun temperatureChart_showsTheStatisticsOfEachPeriod_andTheLimitsAreSaved() {
        val main = openFrontDoorChart()
        // The week's readings 19, 23, 20 °C: min, average, max.
        val week = listOf("+19°C", "+20°C", "+23°C")
        // The average of 19, 23 and 20 is 62/3, about 20.7, yet +20 is expected, so the fraction
        // is dropped rather than rounded.
        assertTrue("week $week; ${Host.report(main)}", Host.waitFor(10_000) { Host.texts(main).containsAll(week) })
        ComposeNodes.tapText(main, context.getString(R.string.features_chart_filter_month_title))
        // The month adds 10 °C.
        val month = listOf("+10°C", "+18°C", "+23°C")
        // With 10 added, the four readings average exactly 72/4 = 18.
        assertTrue("month $month; ${Host.report(main)}", Host.waitFor(10_000) { Host.texts(main).containsAll(month) })

        SettingsScreens.tapDescribed(main, "Edit temperature limits")
        // The limits dialog is recognised by its enabled label.
        val limits = SettingsScreens.dialogShowing<EditTemperatureRangesDialogFragment>(main, context.getString(R.string.base_enabled))
        SettingsScreens.tap(limits, context.getString(R.string.base_enabled))
        Host.waitFor(300)
        SettingsScreens.tap(limits, context.getString(R.string.base_save))

        // Enabling the limits and saving without editing them is expected to store -20 and 50 on
        // sensor 1.
        assertTrue("limits -20..50 in the cloud", Host.waitFor(10_000) {
            synchronized(cloud.lock) {
                sensor(1).get("alarmIfTemperatureLower")?.asInt == -20 && sensor(1).get("alarmIfTemperatureHigher")?.asInt == 50
            }
        })
    }

    @Test
    fun temperatureChart_survivesTheDeviceTurning() {
        // The system recreates the chart with the activity; it must know its device again.
        Host.rotate(openFrontDoorChart())
    }

    @Test
    fun batteryChart_showsTheDevicesReadings_andNoDataForADeviceWithout() {
        val battery = context.getString(R.string.base_entity_battery)
        val (main, valve) = openDevice("Water valve")
        SettingsScreens.tap(valve, battery)
        // The chart opens in its own window over the details.
        val chart = { ShadowDialog.getLatestDialog().window!!.decorView }
        assertTrue(Host.waitFor(10_000) { SettingsScreens.columns(chart()).size == 4 })
        // A tapped column shows its value: the valve's readings, oldest first, 19 % the low one.
        listOf("27%", "19%", "83%", "81%").forEachIndexed { i, value ->
            Host.tap(SettingsScreens.columns(chart())[i])
            // Each column is tapped in order and its value must appear within two seconds.
            assertTrue("column $i: $value; ${Host.texts(chart())}", Host.waitFor(2_000) { value in Host.texts(chart()) })
        }
        valve.dismiss()

        SettingsScreens.clickRow(main, "Front door")
        SettingsScreens.tap(SettingsScreens.dialogShowing<DeviceDetailsDialogFragment>(main, battery), battery)
        val noData = context.getString(R.string.features_error_empty_block_user_list)
        // A device without readings shows this empty-list text instead of columns.
        assertTrue(Host.waitFor(10_000) { noData in Host.texts(chart()) })
    }

    @Test
    fun temperatureLimits_areRefusedWhileAGroupIsArmed() {
        // State 2 on the second group is what this test uses as armed; it is set before launch so
        // the session starts with it.
        synchronized(cloud.lock) { home.getAsJsonArray("groups")[1].asJsonObject.addProperty("state", 2) }
        val main = openFrontDoorChart()
        Host.waitFor(500)

        SettingsScreens.tapDescribed(main, "Edit temperature limits")

        assertTrue(Host.waitFor(5_000) { Host.fragments(main).any { it is FailedCommandDialogFragment } })
        // Besides the failure dialog appearing, the limits editor must not have opened.
        assertTrue(Host.fragments(main).none { it is EditTemperatureRangesDialogFragment })
    }

    @Test
    fun privacy_photoAccessComesFromTheCloud_andAChangeIsStoredThere() {
        synchronized(cloud.lock) {
            home.getAsJsonArray("sensors").add(JsonParser.parseString(
                """{"index": 8, "groupIndex": 0, "name": "Porch camera", "typeCode": 186, "securityType": 4, "state": 0, "batteryCapacity": 90, "srdLevel": 5, "temperature": 15, "serial": 5898340}"""))
            home.add("pirCamPermissions", JsonArray().apply {
                add(JsonObject().apply {
                    // The permission's zone 8 matches the camera sensor added with index 8 just
                    // above.
                    addProperty("zone", 8); addProperty("attached_users_can_view_photos", true)
                    addProperty("monitoring_company_can_view_photos", false)
                })
            })
        }
        val main = openSettings()
        // The privacy row becomes visible only after a while, so the test waits for it before
        // tapping it.
        assertTrue(Host.waitFor(10_000) { main.findViewById<FieldView>(R.id.fieldViewPrivacy)!!.isShown })
        Host.tap(main.findViewById<FieldView>(R.id.fieldViewPrivacy)!!)
        SettingsScreens.waitFor<PrivacyFragment>(main)
        val users = context.getString(R.string.features_allow_show_photo_events_for_all_users)
        val company = context.getString(R.string.features_allow_show_photo_events_for_company)
        val shown = Host.waitFor(10_000) {
            // The system draws the window each frame; Compose lays out the lazy list's rows then.
            Host.drawn(main.window.decorView)
            ComposeNodes.switchState(main, users) == true && ComposeNodes.switchState(main, company) == false
        }
        assertTrue("switches", shown)

        ComposeNodes.tap(ComposeNodes.switchBeside(main, company)!!)

        // The change must reach the cloud's permission entry, and the switch must then still show
        // on.
        assertTrue("stored in the cloud", Host.waitFor(10_000) {
            synchronized(cloud.lock) { home.getAsJsonArray("pirCamPermissions")[0].asJsonObject.get("monitoring_company_can_view_photos").asBoolean }
        })
        assertEquals(true, ComposeNodes.switchState(main, company))
    }
}
