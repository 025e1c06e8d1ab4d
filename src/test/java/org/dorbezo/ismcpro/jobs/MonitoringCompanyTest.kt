/*
 * Drives the company pages reached from the settings tab against the fake cloud. It covers guest
 * engineer invites and revocation, the country and alarm station search, filing and revoking
 * service and refusal applications, rotation of the filing and pending pages, and the saved panel
 * node. Tests seed cloud state under cloud.lock and open pages through openSettings,
 * openServicePage and openContract. They then step from screen to screen with resumed, which waits
 * for a fragment and returns the newest resumed instance. Assertions read both the texts on screen
 * and the JSON the cloud stored, so each flow is checked at both ends.
 */
package org.dorbezo.ismcpro.jobs

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.SearchView
import android.widget.Spinner
import android.graphics.drawable.BitmapDrawable
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonObject
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.ButtonProgress
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.mainactivity.MainActivity
import org.dorbezo.ismcpro.presentation.model.CountryModel
import org.dorbezo.ismcpro.presentation.settings.PreferencesHolderFragment
import org.dorbezo.ismcpro.presentation.settings.service.AddJalvaNexFragment
import org.dorbezo.ismcpro.presentation.settings.service.GuestEngineersListFragment
import org.dorbezo.ismcpro.presentation.settings.service.JalvaNexInfoFragment
import org.dorbezo.ismcpro.presentation.settings.service.JalvaNexInvitationStatusChangedFragment
import org.dorbezo.ismcpro.presentation.settings.service.ServiceFragment
import org.dorbezo.ismcpro.presentation.soltavo.AlarmStationsAdapter
import org.dorbezo.ismcpro.presentation.soltavo.ApplicationCreatedFragment
import org.dorbezo.ismcpro.presentation.soltavo.ApplicationCreationFragment
import org.dorbezo.ismcpro.presentation.soltavo.ApplicationReadFragment
import org.dorbezo.ismcpro.presentation.soltavo.ApplicationRefuseCancelledFragment
import org.dorbezo.ismcpro.presentation.soltavo.ApplicationRefuseCreatedFragment
import org.dorbezo.ismcpro.presentation.soltavo.ApplicationRefuseCreationFragment
import org.dorbezo.ismcpro.presentation.soltavo.ApplicationRefuseReadFragment
import org.dorbezo.ismcpro.presentation.soltavo.AutonomousAlarmServerFragment
import org.dorbezo.ismcpro.presentation.soltavo.LocationStorage
import org.dorbezo.ismcpro.presentation.soltavo.NoSoltaVoFragment
import org.dorbezo.ismcpro.presentation.soltavo.SelectSoltaVoCountryDialogFragment
import org.dorbezo.ismcpro.presentation.soltavo.SoltaVoCurrentFragment
import org.dorbezo.ismcpro.presentation.soltavo.SoltaVoInfoDialogFragment
import org.dorbezo.ismcpro.presentation.soltavo.SoltaVoRefuseApplicationFragment
import org.dorbezo.ismcpro.presentation.soltavo.SoltaVoWithApplicationFragment
import org.dorbezo.ismcpro.stubs.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The monitoring and service company pages, from the settings tab's company card. */
@RunWith(RobolectricTestRunner::class)
class MonitoringCompanyTest : CloudTest() {
    /**
     * The demo panel's JSON in the fake cloud; the !! fails the test at once if the cloud has no
     * panel under HOME.
     */
    private val home get() = cloud.panel(HOME)!!

    @Test
    fun guestEngineer_invitedForAPeriod_unknownEmailGetsTheCloudsNotFound() {
        val main = openServicePage()
        val service = resumed<ServiceFragment>(main)
        // With no guests on the panel, the row shows the add label and tapping it opens the invite
        // form, unlike the listed case in the next test.
        assertTrue(Host.waitFor { getString(R.string.features_guest_engineer_add) in texts(service) })
        Host.tap(service.view<View>(R.id.fieldViewJalvaNex))

        val invite = resumed<AddJalvaNexFragment>(main)
        val send = invite.view<ButtonProgress>(R.id.btnSendInvitation).button!!
        invite.view<EditText>(R.id.etEmail).setText("nobody@service.example")
        // setSelection(1) chooses the period that the expiry check below depends on.
        invite.view<Spinner>(R.id.spinnerTestPeriod).setSelection(1)
        // A short pause between filling the form and tapping send.
        Host.waitFor(300)
        Host.tap(send)
        assertTrue("404 dialog; ${Host.report(main)}", Host.waitFor {
            dialogTexts(main).contains(getString(R.string.features_error_not_found_email))
        })
        // The unknown email must leave the panel's guest map empty. Every open dialog fragment is
        // then dismissed, so the error dialog does not cover the second send.
        assertTrue(guests().entrySet().isEmpty())
        Host.fragments(main).filterIsInstance<DialogFragment>().forEach { it.dismissAllowingStateLoss() }

        invite.view<EditText>(R.id.etEmail).setText(ENGINEER_EMAIL)
        Host.waitFor(300)
        // sentAt is read just before the tap, so it gives the lower bound for the stored expiry.
        val sentAt = System.currentTimeMillis()
        Host.tap(send)
        val done = resumed<JalvaNexInvitationStatusChangedFragment>(main)
        assertTrue(getString(R.string.features_guest_engineer_invite_successfully_sent) in texts(done))
        // The second period of the list, 2 hours, from now.
        val until = guests().get(ENGINEER_ID.toString()).asLong
        // Two hours is 120 * 60_000 = 7_200_000 ms. The expiry must lie between sentAt + 7_200_000
        // - 5_000 and now + 7_200_000, so a stored time up to 5 s below sentAt still passes.
        assertTrue(until in sentAt + 120 * 60_000 - 5_000..System.currentTimeMillis() + 120 * 60_000)

        Host.tap(done.view<View>(R.id.btnClose))
        val back = resumed<ServiceFragment>(main)
        assertTrue(Host.waitFor { getString(R.string.features_guest_engineer) in texts(back) })
    }

    @Test
    fun guestEngineer_listedWithInfo_andRevoked() {
        // Seeds one guest, keyed by the engineer id as a string, that expires an hour from now.
        // With a guest present, the row shows the engineer label and opens the list instead of the
        // invite form.
        synchronized(cloud.lock) {
            home.add("guest_engineers_info", JsonObject().apply { addProperty(ENGINEER_ID.toString(), System.currentTimeMillis() + 3_600_000) })
        }
        val main = openServicePage()
        val service = resumed<ServiceFragment>(main)
        assertTrue(Host.waitFor { getString(R.string.features_guest_engineer) in texts(service) })
        Host.tap(service.view<View>(R.id.fieldViewJalvaNex))

        val list = resumed<GuestEngineersListFragment>(main)
        // The row is found by the engineer's email; its info page must show both the email and the
        // engineer's name.
        tapRow(list.view(R.id.rvEngineersList), ENGINEER_EMAIL)
        val info = resumed<JalvaNexInfoFragment>(main)
        assertTrue(texts(info).containsAll(listOf(ENGINEER_EMAIL, "Ivan Engineer")))

        Host.tap(info.view<ButtonProgress>(R.id.btnRevokeAccess).button!!)
        val done = resumed<JalvaNexInvitationStatusChangedFragment>(main)
        assertTrue(getString(R.string.features_guest_engineer_cancel_successfully_sent, ENGINEER_EMAIL) in texts(done))
        // Revoking must leave the panel's guest map empty; this is checked as soon as the result
        // page is resumed.
        assertTrue(guests().entrySet().isEmpty())
    }

    @Test
    fun stationSearch_countriesOfTheCloud_pickSaved_stationsFilteredWithLogos_infoDialog() {
        val main = openServicePage()
        openContract(main)

        val dialog = resumed<SelectSoltaVoCountryDialogFragment>(main)
        val rows = dialog.view<RecyclerView>(R.id.rvCounties)
        // The fake cloud's countries must appear as exactly three rows, in exactly this order.
        assertTrue(Host.waitFor { rows.adapter?.itemCount == 3 })
        assertEquals(listOf("Germany", "Poland", "Ukraine"), rowTexts(rows))
        tapRow(rows, "Ukraine")
        Host.tap(dialog.view<View>(R.id.btnAction))

        val search = resumed<AutonomousAlarmServerFragment>(main)
        // Picking Ukraine stores country id 804, the same id the other tests pass to CountryModel.
        assertEquals("804", LocationStorage.getCountryId(context))
        val grid = search.view<RecyclerView>(R.id.rvAlarmStations)
        assertTrue(Host.waitFor { rowTexts(grid) == listOf("Alpha Installers", "Guard Service", "Night Watch Monitoring") })
        val adapter = grid.adapter as AlarmStationsAdapter
        // Waits until the adapter's logo map holds station 502, the id that Night Watch Monitoring
        // is filed with in the application test, and until that row shows a bitmap.
        assertTrue("logo", Host.waitFor { 502 in adapter.alarmStationsLogos.keys && logoOf(grid, "Night Watch Monitoring") is BitmapDrawable })

        // The lowercase query "night" must still leave Night Watch Monitoring, so the filter
        // ignores case.
        search.view<SearchView>(R.id.svSearchField).setQuery("night", true)
        assertTrue(Host.waitFor { rowTexts(grid) == listOf("Night Watch Monitoring") })

        tapRow(grid, "Night Watch Monitoring")
        val info = resumed<SoltaVoInfoDialogFragment>(main)
        assertTrue(texts(info).containsAll(listOf("Night Watch Monitoring", "Round-the-clock monitoring of alarm panels")))
        // Only the end of the text is matched, so the phone number may follow a label in the same
        // text.
        assertTrue(texts(info).any { it.endsWith("+10000000502") })
        // The apply button is what the application tests tap to reach the filing form.
        assertEquals(View.VISIBLE, info.view<View>(R.id.btnApply).visibility)
    }

    @Test
    fun noCountry_opensTheNoStationPage_thenAPickedCountryOpensItsStations() {
        val main = openServicePage()
        openContract(main)
        // Choosing no country is recorded in LocationStorage and leads to the no-station page
        // instead of the search.
        Host.tap(resumed<SelectSoltaVoCountryDialogFragment>(main).view<View>(R.id.btnNoCountry))

        val none = resumed<NoSoltaVoFragment>(main)
        assertTrue(LocationStorage.isNoCountrySelected(context))
        // The no-station page's action reopens the same country dialog; picking Germany then
        // stores DE as the country code.
        Host.tap(none.view<View>(R.id.btnAction))
        val dialog = resumed<SelectSoltaVoCountryDialogFragment>(main)
        val rows = dialog.view<RecyclerView>(R.id.rvCounties)
        assertTrue(Host.waitFor { rows.adapter?.itemCount == 3 })
        tapRow(rows, "Germany")
        Host.tap(dialog.view<View>(R.id.btnAction))

        val grid = resumed<AutonomousAlarmServerFragment>(main).view<RecyclerView>(R.id.rvAlarmStations)
        assertTrue(Host.waitFor { rowTexts(grid) == listOf("Berlin Alarm Service") })
        assertEquals("DE", LocationStorage.getCountryCode(context))
    }

    @Test
    fun application_takenAccountRefused_thenFiled_sentPage_pendingPage() {
        // Saving Ukraine first makes the contract row go straight to the station search, without
        // the country dialog.
        LocationStorage.saveSelectedCountry(context, CountryModel(804, "UA", "Україна", "Ukraine", "Украина"))
        val main = openServicePage()
        openContract(main)
        val grid = resumed<AutonomousAlarmServerFragment>(main).view<RecyclerView>(R.id.rvAlarmStations)
        assertTrue(Host.waitFor { "Night Watch Monitoring" in rowTexts(grid) })
        tapRow(grid, "Night Watch Monitoring")
        Host.tap(resumed<SoltaVoInfoDialogFragment>(main).view<View>(R.id.btnApply))

        val form = resumed<ApplicationCreationFragment>(main)
        form.view<TextInputLayout>(R.id.tilPhone).editText!!.setText("+10000000777")
        form.view<TextInputLayout>(R.id.tilLocation).editText!!.setText("1 Main St")
        // The account text is read as hex: 1001 is refused as taken, while 1a2b is stored below as
        // 0x1A2B = 6699.
        val account = form.view<TextInputLayout>(R.id.tilAccount).editText!!
        // 0x1001 is a contract number the company already holds.
        account.setText("1001")
        Host.tap(form.view<ButtonProgress>(R.id.btnProgressAction).button!!)
        // A taken account brings up an AlertDialog instead of a fragment, so the test reads
        // ShadowDialog's latest dialog.
        assertTrue("warning; ${Host.report(main)}", Host.waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true })
        val warning = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(Host.texts(warning.window!!.decorView).containsAll(listOf(R.string.features_service_application_number_warning_title,
            R.string.features_service_application_number_warning_description).map { getString(it) }))
        // The negative button declines the warning; after a short wait the cloud must still hold
        // no applications.
        Host.tap(warning.getButton(DialogInterface.BUTTON_NEGATIVE))
        Host.waitFor(500)
        assertTrue(cloud.array("applications").isEmpty())

        account.setText("1a2b")
        Host.tap(form.view<ButtonProgress>(R.id.btnProgressAction).button!!)
        val sent = resumed<ApplicationCreatedFragment>(main)
        assertTrue(texts(sent).containsAll(listOf(R.string.features_request_successfully_sent, R.string.features_request_representative_contact).map { getString(it) }))
        // single() fails if the declined attempt also filed an application.
        val filed = cloud.array("applications").single()
        assertEquals(listOf("PUT_PANEL_ON_MONITORING", "NEW", "+10000000777", "1 Main St"),
            listOf("type", "status", "applicant_phone", "device_address").map { filed.get(it).asString })
        // Station 502 is the Night Watch Monitoring row tapped above.
        assertEquals(listOf(0x1A2BL, 502L), listOf(filed.get("account").asLong, filed.get("alarm_station_id").asLong))

        // Closing the sent page leads to the pending page, which shows the chosen station's name
        // and description.
        Host.tap(sent.view<View>(R.id.btnClose))
        val pending = resumed<SoltaVoWithApplicationFragment>(main)
        assertTrue(Host.waitFor { texts(pending).containsAll(listOf("Night Watch Monitoring", "Round-the-clock monitoring of alarm panels")) })
    }

    @Test
    fun application_pendingPageFromTheRouter_viewedAndRevoked_thenTheSearchAgain() {
        LocationStorage.saveSelectedCountry(context, CountryModel(804, "UA", "Україна", "Ukraine", "Украина"))
        // Seeds a pending service application for station 503, which the pending page shows as
        // Alpha Installers.
        val application = addApplication("PUT_ON_SERVICE", 503, "+10000000778", "Please call before noon")
        val main = openServicePage()
        openContract(main)

        val pending = resumed<SoltaVoWithApplicationFragment>(main)
        assertTrue(Host.waitFor { "Alpha Installers" in texts(pending) })
        Host.tap(pending.view<View>(R.id.btnViewApplication))
        val read = resumed<ApplicationReadFragment>(main)
        // Home is the panel's name, shown with the station and the applicant's phone.
        assertTrue(texts(read).containsAll(listOf("Alpha Installers", getString(R.string.features_your_phone_number, "+10000000778"), "Home")))

        Host.tap(read.view<ButtonProgress>(R.id.btnProgressAction).button!!)
        // The test polls the same object that addApplication put into the cloud's array, so a
        // status change made there shows up here.
        assertTrue(Host.waitFor { application.get("status").asString == "REJECTED" })
        assertTrue(Host.waitFor { Host.fragments(main).none { it is ApplicationReadFragment || it is SoltaVoWithApplicationFragment } })

        // The pages are closed and the app is back home; the company page again: the search.
        openServicePage(settingsTab(main))
        openContract(main)
        resumed<AutonomousAlarmServerFragment>(main)
    }

    @Test
    fun application_filingScreen_survivesTheDeviceTurning() {
        LocationStorage.saveSelectedCountry(context, CountryModel(804, "UA", "Україна", "Ukraine", "Украина"))
        val main = openServicePage()
        openContract(main)
        tapRow(resumed<AutonomousAlarmServerFragment>(main).view(R.id.rvAlarmStations), "Night Watch Monitoring")
        Host.tap(resumed<SoltaVoInfoDialogFragment>(main).view<View>(R.id.btnApply))
        assertTrue("Night Watch Monitoring" in texts(resumed<ApplicationCreationFragment>(main)))
        // The system recreates the filing screen with the activity; it must know its station again.
        Host.rotate(main)
    }

    @Test
    fun application_pendingPage_survivesTheDeviceTurning() {
        LocationStorage.saveSelectedCountry(context, CountryModel(804, "UA", "Україна", "Ukraine", "Украина"))
        addApplication("PUT_ON_SERVICE", 503, "+10000000778", "Please call before noon")
        val main = openServicePage()
        openContract(main)
        assertTrue(Host.waitFor { "Alpha Installers" in texts(resumed<SoltaVoWithApplicationFragment>(main)) })
        // The recreated page has only its application, and loads its station from it.
        Host.rotate(main)
    }

    @Test
    fun refusal_filedFromTheConnectedPage_andTheSettingsCardsRefresh() {
        // Attaching station 501 to the panel makes the settings card show Guard Service; tapping
        // it opens the connected page.
        synchronized(cloud.lock) { home.addProperty("alarm_station_id", 501) }
        val main = openSettings()
        assertTrue(Host.waitFor { "Guard Service" in Host.texts(main) })
        ComposeNodes.tapText(main, "Guard Service")
        val page = resumed<SoltaVoCurrentFragment>(main)
        // Waits for the refusal button to be visible, then taps the button inside the
        // ButtonProgress.
        assertTrue(Host.waitFor { page.view<View>(R.id.btnViewApplication).visibility == View.VISIBLE })
        Host.tap(page.view<ButtonProgress>(R.id.btnViewApplication).button!!)

        val form = resumed<ApplicationRefuseCreationFragment>(main)
        form.view<TextInputLayout>(R.id.tilPhone).editText!!.setText("+10000000779")
        // Meanwhile the company is renamed in the cloud.
        synchronized(cloud.lock) { cloud.array("alarmStations").first().addProperty("name", "Guard Service Group") }
        Host.tap(form.view<ButtonProgress>(R.id.btnProgressAction).button!!)

        val sent = resumed<ApplicationRefuseCreatedFragment>(main)
        assertTrue(getString(R.string.features_request_disconnecting_successfully_sent) in texts(sent))
        // The refusal is filed as one REFUSE_SERVICE application with status NEW and the phone
        // entered above.
        val filed = cloud.array("applications").single()
        assertEquals(listOf("REFUSE_SERVICE", "NEW", "+10000000779"), listOf("type", "status", "applicant_phone").map { filed.get(it).asString })
        val hub = Host.fragments(main).filterIsInstance<PreferencesHolderFragment>().single()
        assertTrue("hub refreshed", Host.waitFor { "Guard Service Group" in texts(hub) })
    }

    @Test
    fun refusal_pendingPageFromTheRouter_viewedAndRevoked_resultPage() {
        // With station 501 attached and a NEW refusal seeded for it, the same card opens the
        // pending refusal page instead of the connected page.
        synchronized(cloud.lock) { home.addProperty("alarm_station_id", 501) }
        val application = addApplication("REFUSE_SERVICE", 501, "+10000000780", "Moving out")
        val main = openSettings()
        assertTrue(Host.waitFor { "Guard Service" in Host.texts(main) })
        ComposeNodes.tapText(main, "Guard Service")

        val pending = resumed<SoltaVoRefuseApplicationFragment>(main)
        assertTrue(Host.waitFor { texts(pending).containsAll(listOf("Guard Service", "Monitoring and service of alarm systems")) })
        Host.tap(pending.view<View>(R.id.btn_stop_service))
        val read = resumed<ApplicationRefuseReadFragment>(main)
        assertTrue(texts(read).contains(getString(R.string.features_your_phone_number, "+10000000780")))

        Host.tap(read.view<ButtonProgress>(R.id.btnProgressAction).button!!)
        val done = resumed<ApplicationRefuseCancelledFragment>(main)
        assertTrue(getString(R.string.features_request_revoke_subscribe_success) in texts(done))
        // Read at once, without polling, after the cancelled page is resumed.
        assertEquals("REJECTED", application.get("status").asString)
    }

    @Test
    fun discovery_nodeKept_andRenewedWhenThePanelIsReportedOffline() {
        val main = openSettings()
        // Saved nodes are keyed by the panel id as a decimal string.
        val key = HOME.toString()
        assertTrue(Host.waitFor { Preferences(context).savedPanelNodesMap[key] == "node-1.panel.service.example" })

        // Changing the node in the cloud alone must not change the saved map: after 500 ms it
        // still holds node-1.
        synchronized(cloud.lock) { home.addProperty("node", "node-7.panel.service.example") }
        Host.waitFor(500)
        assertEquals("node-1.panel.service.example", Preferences(context).savedPanelNodesMap[key])
        // Only the offline report makes the saved node follow the cloud's node-7.
        cloud.panelGoesOffline(HOME)
        assertTrue(Host.report(main), Host.waitFor { Preferences(context).savedPanelNodesMap[key] == "node-7.panel.service.example" })
    }

    // ------------------------------------------------------------------ helpers

    private fun getString(id: Int, vararg args: Any): String = context.getString(id, *args)

    /**
     * Reads the panel's guest map under the cloud lock. A missing map counts as empty, so callers
     * can test entrySet().isEmpty() in both cases.
     */
    private fun guests(): JsonObject = synchronized(cloud.lock) { home.getAsJsonObject("guest_engineers_info") ?: JsonObject() }

    /**
     * Appends a NEW application with id 71 to the cloud's applications array under the lock. It
     * returns that same object, which tests read later to see status changes.
     */
    private fun addApplication(type: String, station: Long, phone: String, info: String): JsonObject = synchronized(cloud.lock) {
        JsonObject().apply {
            addProperty("id", 71); addProperty("type", type); addProperty("status", "NEW"); addProperty("alarm_station_id", station)
            addProperty("serial_number", "A4C1380F2B11"); addProperty("applicant_phone", phone); addProperty("info", info)
            cloud.state.getAsJsonArray("applications").add(this)
        }
    }

    /**
     * Calls saveLogin and returningUser before launching, so it must run at the start of a test;
     * then it asserts the main activity and opens the settings tab.
     */
    private fun openSettings(): MainActivity {
        saveLogin()
        returningUser()
        return settingsTab(assertOpens(MainActivity::class.java, launch()))
    }

    private fun settingsTab(main: MainActivity): MainActivity {
        // Tab 1 is the settings tab. Its fragment is awaited, so callers can look up its rows at
        // once.
        Host.tap(main.findViewById<TabLayout>(R.id.tlMainActivity)!!.getTabAt(1)!!.view)
        assertTrue(Host.waitFor { Host.fragments(main).any { it is PreferencesHolderFragment && it.isResumed } })
        return main
    }

    /** The settings tab's base company card of a panel without a company: the service page. */
    private fun openServicePage(main: MainActivity = openSettings()): MainActivity {
        val label = getString(R.string.features_settings_service)
        // The card is found and tapped by its label text through ComposeNodes, not by a view id.
        assertTrue("service card; ${Host.report(main)}", Host.waitFor { label in Host.texts(main) })
        ComposeNodes.tapText(main, label)
        return main
    }

    /** The service page's contract row: the company router without a station. */
    private fun openContract(main: Activity) {
        val service = resumed<ServiceFragment>(main)
        val contract = service.view<View>(R.id.fieldViewContract)
        // The page this tap opens depends on the saved country and the cloud's applications: the
        // country dialog, the station search, or a pending page, as the tests above show.
        assertTrue(Host.waitFor { contract.visibility == View.VISIBLE })
        Host.tap(contract)
    }

    private inline fun <reified T : Fragment> resumed(main: Activity): T {
        // The failure message names the awaited type and includes the screen report, so a stalled
        // step shows where the flow stopped.
        assertTrue("${T::class.simpleName}; ${Host.report(main)}", Host.waitFor { Host.fragments(main).any { it is T && it.isResumed } })
        // last picks the newest resumed instance, because an earlier page of the same type can
        // still be in the fragment list.
        return Host.fragments(main).filterIsInstance<T>().last { it.isResumed }
    }

    /**
     * Throws a NullPointerException if the id is not in the fragment's view; T comes from the
     * explicit type argument or from the expected type.
     */
    private fun <T : View> Fragment.view(id: Int): T = requireView().findViewById<T>(id)!!

    private fun texts(fragment: Fragment): List<String> = Host.texts(fragment.requireView())

    /**
     * Collects texts from each dialog fragment's window, because a dialog's content is outside the
     * activity's view tree.
     */
    private fun dialogTexts(main: Activity): List<String> =
        Host.fragments(main).filterIsInstance<DialogFragment>().mapNotNull { it.dialog?.window?.decorView }.flatMap { Host.texts(it) }

    /**
     * A RecyclerView with zero width has created no child rows. Measuring and laying it out at
     * exactly 1080 by 1920 makes it create them, and a 100 ms wait follows every call.
     */
    private fun laidOut(list: RecyclerView): RecyclerView = list.apply {
        if (width == 0) {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
        Host.waitFor(100)
    }

    /**
     * Only attached child views are seen, so rows outside the 1920-high layout are not found.
     */
    private fun rows(list: RecyclerView): List<View> = laidOut(list).let { (0 until it.childCount).map { i -> it.getChildAt(i) } }

    /** The first text of each row. */
    private fun rowTexts(list: RecyclerView): List<String> = rows(list).mapNotNull { Host.texts(it).firstOrNull() }

    private fun tapRow(list: RecyclerView, text: String) {
        // Polls because rows can appear after the list opens. The row is then looked up again,
        // since the views seen during polling may have been rebound.
        assertTrue("row $text", Host.waitFor { rows(list).any { text in Host.texts(it) } })
        Host.tap(rows(list).first { text in Host.texts(it) })
    }

    /**
     * Returns null if no row shows the text or the row has no logo view, so the caller's is-check
     * fails instead of throwing.
     */
    private fun logoOf(list: RecyclerView, text: String) =
        rows(list).firstOrNull { text in Host.texts(it) }?.findViewById<ImageView>(R.id.ivSoltaVoLogo)?.drawable

    companion object {
        /**
         * The panel id used as the cloud's panel key and, as a decimal string, as the saved node
         * key.
         */
        const val HOME = 0xA4C1380F2B11
        const val ENGINEER_ID = 2001
        const val ENGINEER_EMAIL = "engineer@service.example"
    }
}
