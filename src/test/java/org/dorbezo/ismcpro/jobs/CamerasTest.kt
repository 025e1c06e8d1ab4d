/*
 * Covers the cameras tab against the stub cloud. It lists RTSP and cloud cameras, installs the
 * camera feature module on demand, and adds, edits, watches and removes RTSP cameras. It also
 * covers the camera-cloud sub-account and its tokens, and adding cloud cameras from a scanned QR
 * code. Classic views are found by walking the decor views of the activity and every dialog for a
 * TextView whose text starts with a given string. Compose screens are searched through the
 * unmerged semantics trees of each RootForTest view under those same roots. RTSP cameras are
 * checked as stub user preferences of type 3. Cloud cameras are checked as type 4 preferences plus
 * the device and sub-account entries in cameraCloud.
 */
package org.dorbezo.ismcpro.jobs

import android.app.Activity
import android.view.View
import android.view.WindowManager
import android.Manifest
import android.hardware.Camera
import android.provider.MediaStore
import android.view.MotionEvent
import android.widget.EditText
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.dorbezo.ismcpro.presentation.LoginLogoutManager
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.cameras.dahua.CameraPhotoDialogFragment
import org.dorbezo.ismcpro.presentation.video.dahua.mediaplay.fragment.MediaPlayOnlineFragment
import org.dorbezo.ismcpro.presentation.video.dialogs.QRReaderDialogFragment
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.DialogFragment
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import org.dorbezo.ismcpro.presentation.video.VideoStreamingFragment
import org.dorbezo.ismcpro.presentation.video.dialogs.CameraRemovingDF
import org.robolectric.shadows.ShadowLog
import com.google.android.material.tabs.TabLayout
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.google.gson.JsonObject
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.dynamicfeature.DynamicFeatureDialogFragment
import org.dorbezo.ismcpro.presentation.mainactivity.MainActivity
import org.dorbezo.ismcpro.presentation.video.dialogs.CameraAdditionDialogFragment
import org.dorbezo.ismcpro.stubs.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CamerasTest : CloudTest() {
    /**
     * A getter, so each read returns the current cloud.state. Every caller in this class reads it
     * under cloud.lock.
     */
    private val cameraCloud: JsonObject get() = cloud.state.getAsJsonObject("cameraCloud")

    /** The demo user opens the cameras tab; with [installModule], the camera module is installed as before. */
    private fun openCameras(installModule: Boolean = true): MainActivity {
        saveLogin()
        returningUser()
        val main = assertOpens(MainActivity::class.java, launch())
        if (installModule) {
            // Starts the module install from the test itself. Tests that pass installModule = true
            // therefore reach the add-camera flow without the download prompt.
            val task = SplitInstallManagerFactory.create(context)
                .startInstall(SplitInstallRequest.newBuilder().addModule(context.getString(R.string.module_cameras_libs)).build())
            Host.waitFor(5_000) { task.isComplete }
            // The module must be listed among the installed modules within 5 s.
            assertTrue(Host.waitFor(5_000) { context.getString(R.string.module_cameras_libs) in SplitInstallManagerFactory.create(context).installedModules })
        }
        // Index 3 is the cameras tab. closeSuccess and the token test tap the same index.
        Host.tap(main.findViewById<TabLayout>(R.id.tlMainActivity)!!.getTabAt(3)!!.view)
        return main
    }

    /** Every view the user has in front of them: the activity's and each dialog's. */
    private fun roots(activity: Activity): List<View> =
        Host.fragments(activity).mapNotNull { (it as? DialogFragment)?.dialog?.window?.decorView } + activity.window.decorView

    /**
     * Texts of all roots, with dialog roots first and the activity last.
     */
    private fun seen(activity: Activity): List<String> = roots(activity).flatMap { Host.texts(it) }

    /**
     * Passes once every given text is on some root within 10 s. Order and extra texts don't
     * matter.
     */
    private fun shows(activity: Activity, vararg texts: String) =
        assertTrue("shows ${texts.toList()}; shows ${seen(activity)}",
            Host.waitFor(10_000) { seen(activity).containsAll(texts.toList()) })

    /**
     * Depth-first search that skips invisible views together with their subtrees and matches a
     * TextView by prefix. For example, "Gate" would also match a row reading "Gatehouse". The
     * first match in root order wins.
     */
    private fun textView(activity: Activity, text: String): View? {
        fun find(v: View): View? = when {
            v.visibility != View.VISIBLE -> null
            v is TextView && v.text.toString().startsWith(text) -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        return roots(activity).firstNotNullOfOrNull { find(it) }
    }

    /** Taps the row or button that shows [text]. */
    private fun tap(activity: Activity, text: String) {
        // Climbs from the matched text to the first ancestor with a click listener, so tapping a
        // label reaches its row.
        var v = textView(activity, text) ?: error("no \"$text\"; shows ${seen(activity)}")
        while (!v.hasOnClickListeners()) v = v.parent as View
        Host.tap(v)
        // A short pause lets the tap's posted work run before the next step.
        Host.waitFor(300)
    }

    /** Taps the gear of the camera row that shows [name]. */
    private fun gear(activity: Activity, name: String) {
        var v = textView(activity, name) ?: error("no \"$name\"")
        // Climbs until an ancestor contains an ivSettings view, which is the row holding that
        // name. That row's gear is then tapped.
        while (v.findViewById<View>(R.id.ivSettings) == null) v = v.parent as View
        Host.tap(v.findViewById<View>(R.id.ivSettings)!!)
        Host.waitFor(300)
    }

    /**
     * Gathers every semantics node, parents before children, from each Compose root found anywhere
     * under the activity and dialog roots.
     */
    private fun composeNodes(activity: Activity): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun collect(node: SemanticsNode) { out += node; node.children.forEach { collect(it) } }
        fun walk(v: View) {
            // Unmerged, so each Text and action stays on its own node. tapCompose and type match
            // against individual nodes.
            if (v is RootForTest) collect(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        roots(activity).forEach { walk(it) }
        return out
    }

    /**
     * A node's own Text values plus those of all its descendants, so a field's label held in a
     * child node still counts.
     */
    private fun SemanticsNode.allTexts(): List<String> =
        (config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + children.flatMap { it.allTexts() }

    /** Taps the Compose node (a button, a row) holding [text]. */
    private fun tapCompose(activity: Activity, text: String) {
        // Matches a node whose own Text equals the string exactly, unlike the prefix match used
        // for views. The first such node in collection order is tapped.
        Host.tap(composeNodes(activity).firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
            ?: error("no \"$text\"; shows ${seen(activity)}"))
        Host.waitFor(300)
    }

    /** Types [value] into the Compose text field labelled [label]. */
    private fun type(activity: Activity, label: String, value: String) {
        // Takes the first node that offers SetText and has the label among its subtree texts.
        // SetText then replaces the field's whole value.
        val field = composeNodes(activity).first { it.config.getOrNull(SemanticsActions.SetText) != null && label in it.allTexts() }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        Host.waitFor(300)
    }

    /** Closes the success screen (the app goes back to the home tab) and opens the cameras tab again. */
    private fun closeSuccess(main: Activity) {
        tap(main, context.getString(R.string.base_close))
        Host.tap(main.findViewById<TabLayout>(R.id.tlMainActivity)!!.getTabAt(3)!!.view)
        Host.waitFor(300)
    }

    /**
     * All stub preferences of one type, read under the lock. In these tests RTSP cameras are type
     * 3 and cloud cameras are type 4.
     */
    private fun preference(type: Int): List<JsonObject> = synchronized(cloud.lock) {
        cloud.array("userPreferences").filter { it.get("preferences_type").asInt == type }
    }

    @Test
    fun cameraList_rtspAndCloudCameras_offlineGrey() {
        val main = openCameras()
        // The offline row shows the name and the no-connection message in one text, joined by a
        // line break, so the combined string is matched.
        val offline = "Back yard\n" + context.getString(R.string.base_no_connection_with_device)
        shows(main, "Driveway", "Porch", offline)
        // With cameras present, the empty-list card stays hidden.
        assertEquals(View.GONE, main.findViewById<View>(R.id.cvEmptyCameras)!!.visibility)
    }

    @Test
    fun cameraList_noCameras_showsEmptyCard() {
        synchronized(cloud.lock) {
            // Removes both sources: the RTSP preferences and the first sub-account's cloud
            // devices.
            cloud.state.getAsJsonArray("userPreferences").removeAll { true }
            cameraCloud.getAsJsonArray("subAccounts")[0].asJsonObject.getAsJsonArray("devices").removeAll { true }
        }
        val main = openCameras()
        assertTrue("empty card; shows ${seen(main)}", Host.waitFor(10_000) {
            // requestCount > 0 keeps the check from passing before the app has asked the cloud
            // anything.
            cloud.requestCount > 0 && main.findViewById<View>(R.id.cvEmptyCameras)?.visibility == View.VISIBLE
        })
        assertTrue("Porch" !in seen(main) && "Driveway" !in seen(main))
    }

    @Test
    fun cameraModule_installedOnDemand_thenTypePickOpens() {
        // Without the pre-install, tapping add shows the module download dialog instead of the
        // type picker.
        val main = openCameras(installModule = false)
        shows(main, "Porch")
        Host.tap(main.findViewById<View>(R.id.fabAddCamera)!!)
        assertTrue(Host.waitFor(5_000) { Host.fragments(main).any { it is DynamicFeatureDialogFragment } })
        shows(main, context.getString(R.string.features_downloadable_module_installation_title))
        tapCompose(main, context.getString(R.string.base_download))
        shows(main, context.getString(R.string.base_success))
        // Once the module is installed, the same button opens the camera type picker with both
        // kinds.
        Host.tap(main.findViewById<View>(R.id.fabAddCamera)!!)
        assertTrue(Host.waitFor(5_000) { Host.fragments(main).any { it is CameraAdditionDialogFragment } })
        shows(main, "RTSP", "Dahua")
    }

    @Test
    fun cameraModule_missingFromStore_downloadFails_promptShownAgain() {
        val main = openCameras(installModule = false)
        shows(main, "Porch")
        // Deletes the module's APK from the local_testing folder under external files, with the
        // file name built from the module-name resource. The download that follows then fails.
        File(context.getExternalFilesDir(null), "local_testing/${context.getString(R.string.module_cameras_libs)}-master.apk").delete()
        Host.tap(main.findViewById<View>(R.id.fabAddCamera)!!)
        shows(main, context.getString(R.string.features_downloadable_module_installation_title))
        tapCompose(main, context.getString(R.string.base_download))
        // After the failure the prompt and its download button are shown again, and no loading
        // text remains.
        shows(main, context.getString(R.string.features_downloadable_module_installation_title), context.getString(R.string.base_download))
        assertTrue(context.getString(R.string.base_loading) !in seen(main))
    }

    @Test
    fun cameraModule_deviceTurnsOnPrompt_promptCloses() {
        var main: Activity = openCameras(installModule = false)
        shows(main, "Porch")
        Host.tap(main.findViewById<View>(R.id.fabAddCamera)!!)
        shows(main, context.getString(R.string.features_downloadable_module_installation_title))
        // Host.rotate returns the recreated activity, which replaces main for the checks below.
        main = Host.rotate(main)
        // After the configuration change the prompt must be gone rather than restored.
        assertTrue("prompt closed; shows ${seen(main)}", Host.waitFor(5_000) { Host.fragments(main).none { it is DynamicFeatureDialogFragment } })
        assertTrue(context.getString(R.string.features_downloadable_module_installation_title) !in seen(main))
    }

    @Test
    fun rtspCamera_add_thenWatch() {
        ServerSocket(0, 5, InetAddress.getByName("127.0.0.1")).use { camera ->
            val link = "rtsp://127.0.0.1:${camera.localPort}/live"
            val main = openCameras()
            shows(main, "Driveway")
            Host.tap(main.findViewById<View>(R.id.fabAddCamera)!!)
            shows(main, "RTSP")
            tap(main, "RTSP")
            type(main, "Camera name", "Gate")
            type(main, "RTSP link", link)
            tapCompose(main, context.getString(R.string.base_save))
            shows(main, context.getString(R.string.base_success))
            // The saved camera appears as a type 3 preference whose JSON string holds both the
            // quoted name and the link.
            assertTrue(preference(3).any { "\"Gate\"" in it.get("value_string").asString && link in it.get("value_string").asString })

            closeSuccess(main)
            shows(main, "Gate", "Driveway")
            tap(main, "Gate")
            assertTrue(Host.waitFor(5_000) { Host.fragments(main).any { it is VideoStreamingFragment && it.isResumed } })
            // Waits for this exact log line from the player client, naming the added link.
            assertTrue(Host.waitFor(5_000) { ShadowLog.getLogsForTag("EasyPlayerClient").any { it.msg == "result 1 for $link" } })
            // The status view being gone means no error or wait message is shown over the video.
            assertEquals(View.GONE, main.findViewById<View>(R.id.tvStatus)!!.visibility)
        }
    }

    @Test
    fun rtspCamera_edit_thenRemove() {
        val main = openCameras()
        shows(main, "Driveway")
        gear(main, "Driveway")
        type(main, "Camera name", "Front drive")
        tapCompose(main, context.getString(R.string.base_save))
        shows(main, context.getString(R.string.base_success))
        // single() also requires exactly one type 3 preference, so the edit must change the
        // existing entry rather than add a new one.
        assertTrue(preference(3).single().get("value_string").asString.contains("\"Front drive\""))
        closeSuccess(main)

        shows(main, "Front drive")
        gear(main, "Front drive")
        // The delete icon has no text, so it is found by its content description.
        Host.tap(composeNodes(main).first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Delete camera") == true })
        Host.waitFor(300)
        assertTrue(Host.waitFor(5_000) { Host.fragments(main).any { it is CameraRemovingDF } })
        // The confirmation dialog's accept button carries out the removal.
        Host.tap(Host.fragments(main).first { it is CameraRemovingDF }.requireView().findViewById<View>(R.id.btnAccept)!!)
        shows(main, context.getString(R.string.base_success))
        // No RTSP preference may remain after the removal.
        assertTrue(preference(3).isEmpty())
    }

    @Test
    fun rtspCamera_deviceTurnsOnEditScreen_appKeepsRunning() {
        var main: Activity = openCameras()
        shows(main, "Driveway")
        gear(main, "Driveway")
        main = Host.rotate(main)
        // After rotation the activity keeps running and still shows text.
        assertTrue(!main.isFinishing && seen(main).isNotEmpty())
        // Nothing was saved, so the stored name is unchanged.
        assertTrue(preference(3).single().get("value_string").asString.contains("\"Driveway\""))
    }

    @Test
    fun rtspCamera_deviceTurnsOnSuccessScreen_appKeepsRunning() {
        var main: Activity = openCameras()
        shows(main, "Driveway")
        gear(main, "Driveway")
        type(main, "Camera name", "Front drive")
        tapCompose(main, context.getString(R.string.base_save))
        shows(main, context.getString(R.string.base_success))
        main = Host.rotate(main)
        assertTrue(!main.isFinishing && seen(main).isNotEmpty())
        // After saving and rotating there is still exactly one preference, with preferences_index
        // 1 and the new name.
        with(preference(3).single()) { assertEquals(1, get("preferences_index").asInt); assertTrue("\"Front drive\"" in get("value_string").asString) }
    }

    @Test
    fun rtspCamera_noStreamWithin3s_errorAndBack() {
        val main = openCameras()
        shows(main, "Driveway")
        // The seeded Driveway link has no stream behind it in this test. The app must show the
        // streaming error and remove the video fragment.
        tap(main, "Driveway")
        assertTrue(Host.waitFor(5_000) { Host.fragments(main).any { it is VideoStreamingFragment } })
        shows(main, context.getString(R.string.features_error_video_streaming))
        assertTrue(Host.fragments(main).none { it is VideoStreamingFragment })
        // The play log line shows the player was given the seeded link.
        assertTrue(ShadowLog.getLogsForTag("EasyPlayerClient").any { it.msg == "play rtsp://127.0.0.1:9/driveway" })
    }

    @Test
    fun rtspCamera_watchThenBack_screenMaySleepAgain() {
        ServerSocket(0, 5, InetAddress.getByName("127.0.0.1")).use { camera ->
            val main = openCameras()
            shows(main, "Driveway")
            gear(main, "Driveway")
            // Points Driveway at the local socket so that playback can start.
            type(main, "RTSP link", "rtsp://127.0.0.1:${camera.localPort}/driveway")
            tapCompose(main, context.getString(R.string.base_save))
            shows(main, context.getString(R.string.base_success))
            closeSuccess(main)

            shows(main, "Driveway")
            tap(main, "Driveway")
            assertTrue(Host.waitFor(5_000) { main.findViewById<View>(R.id.tvStatus)?.visibility == View.GONE })
            // Masking with FLAG_KEEP_SCREEN_ON isolates that one bit. A result equal to the flag
            // means it is set while video plays, and 0 after leaving means it was cleared.
            assertEquals(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, main.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            main.onBackPressed()
            assertTrue(Host.waitFor(5_000) { Host.fragments(main).none { it is VideoStreamingFragment } })
            assertEquals(0, main.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * Cloud device by serial. `first` fails the test if no device has that serial.
     */
    private fun device(id: String): JsonObject = synchronized(cloud.lock) {
        cameraCloud.getAsJsonArray("devices").map { it.asJsonObject }.first { it.get("deviceId").asString == id }
    }

    /**
     * The demo user's sub-account, or null before the app has created one.
     */
    private fun subAccount(): JsonObject? = synchronized(cloud.lock) {
        cameraCloud.getAsJsonArray("subAccounts").map { it.asJsonObject }.firstOrNull { it.get("account").asString == DEMO_EMAIL }
    }

    @Test
    fun cameraCloudSession_subAccountCreated_tokensCached_clearedOnLogOut() {
        // Removing every sub-account forces the app to create one for the demo user when the tab
        // opens.
        synchronized(cloud.lock) { cameraCloud.getAsJsonArray("subAccounts").removeAll { true } }
        val main = openCameras()
        shows(main, "Driveway")
        // Waits until a sub-account exists and at least one sub-token has been issued.
        assertTrue(Host.waitFor(10_000) { subAccount() != null && cloud.cameraSubTokens.isNotEmpty() })
        val openid = subAccount()!!.get("openid").asString
        with(Preferences(context)) {
            assertEquals(openid, getSavedDahuaImouSubaccountId())
            // The stored sub-token maps to the same openid in the stub's token table, and the
            // stored admin token is one the stub issued.
            assertEquals(openid, cloud.cameraSubTokens[getSavedDahuaImouSubaccountToken()!!.accessToken])
            assertTrue(cloud.cameraAdminTokens.containsKey(getSavedDahuaImouAdminToken()!!.accessToken))
        }
        // Total of all tokens issued so far. Leaving the tab and coming back must not raise it.
        val issued = cloud.cameraAdminTokens.size + cloud.cameraSubTokens.size
        val tabs = main.findViewById<TabLayout>(R.id.tlMainActivity)!!
        Host.tap(tabs.getTabAt(0)!!.view)
        Host.tap(tabs.getTabAt(3)!!.view)
        Host.waitFor(2_000)
        assertEquals("tokens reused", issued, cloud.cameraAdminTokens.size + cloud.cameraSubTokens.size)

        // Logging out must clear all three stored camera-cloud values.
        LoginLogoutManager.logOut(context)
        with(Preferences(context)) {
            assertEquals(null, getSavedDahuaImouSubaccountId())
            assertEquals(null, getSavedDahuaImouSubaccountToken())
            assertEquals(null, getSavedDahuaImouAdminToken())
        }
    }

    /** The addition form with the serial's QR code scanned (serial and password filled from it). */
    private fun cloudCameraForm(qr: String): MainActivity {
        // Camera permission is granted up front so the QR reader can open without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val main = openCameras()
        shows(main, "Porch")
        Host.tap(main.findViewById<View>(R.id.fabAddCamera)!!)
        shows(main, "Dahua")
        tap(main, "Dahua")
        val serial = main.findViewById<EditText>(R.id.etSerialNumber)!!
        // An ACTION_UP with x at the field's right coordinate and y = 1 is the touch that opens
        // the QR reader here.
        Host.touch(serial, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, serial.right.toFloat(), 1f, 0))
        assertTrue(Host.waitFor(5_000) { Host.fragments(main).any { it is QRReaderDialogFragment && it.isResumed } })
        // Encodes the text as a 300 by 300 QR module matrix.
        val matrix = QRCodeWriter().encode(qr, BarcodeFormat.QR_CODE, 300, 300)
        // Builds a 640 by 480 frame with one byte per pixel, with the code centered at offset
        // 170,90 so it fills x 170..469 and y 90..389. Dark modules are 0 and every other pixel is
        // -1. Example: i = 100 * 640 + 200 is x 200, y 100, which reads matrix cell 30,10.
        val frame = ByteArray(640 * 480) { i -> if (matrix.get((i % 640 - 170).coerceIn(0, 299), (i / 640 - 90).coerceIn(0, 299)) && i % 640 in 170..469 && i / 640 in 90..389) 0 else -1 }
        (Host.fragments(main).first { it is QRReaderDialogFragment } as QRReaderDialogFragment).onPreviewFrame(frame, Camera.open())
        // Gives the decoded result time to fill the serial and password fields.
        Host.waitFor(500)
        main.findViewById<EditText>(R.id.etCameraName)!!.setText("Garage")
        main.findViewById<EditText>(R.id.etLogin)!!.setText("admin")
        // The test waits for the Front door zone switch to appear before turning it on.
        assertTrue(Host.waitFor(5_000) { ComposeNodes.switchBeside(main, "Front door") != null })
        ComposeNodes.tap(ComposeNodes.switchBeside(main, "Front door")!!)
        Host.waitFor(300)
        return main
    }

    @Test
    fun cloudCamera_addByScannedQr_boundNamedAndZoned() {
        // The QR text carries the serial after SN: and the device password after SC:. The checks
        // below expect both fields filled from it.
        val main = cloudCameraForm("{SN:5J0A6B7C8D9E3,SC:Garage12}")
        assertEquals("5J0A6B7C8D9E3", main.findViewById<EditText>(R.id.etSerialNumber)!!.text.toString())
        assertEquals("Garage12", main.findViewById<EditText>(R.id.etPassword)!!.text.toString())
        Host.tap(main.findViewById<View>(R.id.btnApply)!!)
        shows(main, context.getString(R.string.features_camera_successfully_added))
        val device = device("5J0A6B7C8D9E3")
        // Success is checked in the stub: the device is bound and named, listed under the
        // sub-account, and saved as a type 4 preference with its serial.
        assertTrue(device.get("bound").asBoolean)
        assertEquals("Garage", device.get("name").asString)
        assertTrue(subAccount()!!.getAsJsonArray("devices").any { it.asString == "5J0A6B7C8D9E3" })
        assertTrue(preference(4).any { it.get("value_string").asString.contains("\"deviceSerial\":\"5J0A6B7C8D9E3\"") })
    }

    @Test
    fun cloudCamera_wrongDevicePassword_errorShown_notBound() {
        // A bare serial as the QR text fills only the serial. The password is then typed wrong on
        // purpose.
        val main = cloudCameraForm("5J0A6B7C8D9E3")
        main.findViewById<EditText>(R.id.etPassword)!!.setText("wrong")
        Host.tap(main.findViewById<View>(R.id.btnApply)!!)
        shows(main, context.getString(R.string.features_error_dahua_camera_addition))
        // The stub refused the binding, so the device stays unbound.
        assertTrue(!device("5J0A6B7C8D9E3").get("bound").asBoolean)
    }

    @Test
    fun cloudCamera_renameAndZones_thenRemovePreference_andUnbindUnassigned() {
        val main = openCameras()
        shows(main, "Porch")
        gear(main, "Porch")
        type(main, "Name", "Front porch")
        ComposeNodes.tap(ComposeNodes.switchBeside(main, "Hall motion")!!)
        tapCompose(main, context.getString(R.string.base_confirm))
        shows(main, context.getString(R.string.base_success))
        assertEquals("Front porch", device("5J0A6B7C8D9E1").get("name").asString)
        // The type 4 preference now maps that key to the list [1,2] after the Hall motion zone was
        // switched on.
        assertTrue(preference(4).single().get("value_string").asString.contains("\"181149776161553\":[1,2]"))
        closeSuccess(main)

        // Both cloud cameras are removed the same way. Afterwards Porch's preference must be gone
        // and Back yard's device unbound.
        for (name in listOf("Front porch", "Back yard")) {
            // The list reloads after closeSuccess, so the row is awaited before its gear is
            // tapped.
            assertTrue(Host.waitFor(10_000) { textView(main, name) != null })
            gear(main, name)
            Host.tap(composeNodes(main).first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Delete camera") == true })
            assertTrue(Host.waitFor(5_000) { Host.fragments(main).any { it is CameraRemovingDF } })
            Host.tap(Host.fragments(main).first { it is CameraRemovingDF }.requireView().findViewById<View>(R.id.btnAccept)!!)
            shows(main, context.getString(R.string.base_success))
            closeSuccess(main)
        }
        assertTrue("Porch's preference deleted", preference(4).isEmpty())
        assertTrue("Back yard unbound", !device("5J0A6B7C8D9E2").get("bound").asBoolean)
    }

    @Test
    fun cloudCamera_deviceTurnsOnEditScreen_appKeepsRunning() {
        var main: Activity = openCameras()
        shows(main, "Porch")
        gear(main, "Porch")
        shows(main, "5J0A6B7C8D9E1")
        main = Host.rotate(main)
        assertTrue(!main.isFinishing && seen(main).isNotEmpty())
        // Rotating on the edit screen saves nothing, so the device keeps its name.
        assertEquals("Porch", device("5J0A6B7C8D9E1").get("name").asString)
    }

    @Test
    fun cloudCamera_liveView_thenSnapshotSavedToGallery() {
        val main = openCameras()
        shows(main, "Porch")
        tap(main, "Porch")
        assertTrue(Host.waitFor(5_000) { Host.fragments(main).any { it is MediaPlayOnlineFragment && it.isResumed } })
        val live = Host.fragments(main).first { it is MediaPlayOnlineFragment }.requireArguments()
        // The live screen receives serial, sub-account token and channel as arguments. The token
        // maps back to the demo openid in the stub.
        assertEquals("5J0A6B7C8D9E1", live.getString("DEVICE_SERIAL"))
        assertEquals("openid-demo", cloud.cameraSubTokens[live.getString("SUBACCOUNT_TOKEN")])
        assertEquals("0", live.getString("CHANNEL_ID"))
        // The player view must log a play line that names the serial.
        assertTrue(Host.waitFor(5_000) { ShadowLog.getLogsForTag("PlayWindow").any { it.msg.startsWith("play ") && "5J0A6B7C8D9E1" in it.msg } })

        Host.tap(main.findViewById<View>(R.id.btnTakePhoto)!!)
        assertTrue(Host.waitFor(5_000) { Host.fragments(main).any { it is CameraPhotoDialogFragment } })
        // The stub records each snapshot it serves, and at least one must exist before the save
        // step.
        assertTrue("snapshot taken", Host.waitFor(10_000) { cloud.snapshots.isNotEmpty() })
        shows(main, context.getString(R.string.base_save))
        tapCompose(main, context.getString(R.string.base_save))
        // Robolectric's content resolver shadow keeps each insert with its URI and values. The
        // save must have inserted a JPEG into external images.
        val saved = shadowOf(context.contentResolver).insertStatements
        assertTrue(saved.any { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI && it.contentValues.getAsString(MediaStore.MediaColumns.MIME_TYPE) == "image/jpeg" })
    }
}
