/*
 * Drives the multi-group home tab of MainActivity under Robolectric against the fake cloud that
 * CloudTest provides, and checks both what the screen shows and what the cloud records. Each test
 * starts the home with openHome and acts by tapping views by id or Compose semantics nodes found
 * by label through nodes. It then polls with Host.waitFor until the cloud's group states and the
 * visible texts agree. Cloud JSON is read and changed only inside synchronized(cloud.lock). Tests
 * that open Compose popups pause the Choreographer first, and deviceOff resets the location stub
 * after every test.
 */
package org.dorbezo.ismcpro.jobs

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.compose.ui.semantics.Role
import com.canhub.cropper.CropImage
import com.canhub.cropper.CropImageActivity
import java.io.File
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.mainactivity.MainActivity
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.FailedGroupCommandDialogFragment
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.GroupStateDialogFragment
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.GroupStateWarningDialogFragment
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.MultiGroupControlFragment
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.stubs.Host
import org.dorbezo.ismcpro.stubs.PlayServicesDevice
import org.dorbezo.ismcpro.stubs.ShadowLocationServices
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.util.ReflectionHelpers

/** The multi-group home tab: the panel's groups as cards, the buttons acting on them, the group dialog, the panel selector. */
@RunWith(RobolectricTestRunner::class)
class HomePanelTest : CloudTest() {
    /**
     * Finds a panel's JSON object in the cloud by serial; first throws if none matches. Every
     * caller here calls it inside synchronized(cloud.lock).
     */
    private fun panel(serial: String = HOME) = cloud.array("panels").first { it.get("serial").asString == serial }

    /**
     * Returns each group's state int in the order the cloud lists them, so index 0 is House and
     * index 1 is Garage in the assertions below. Reading under the lock keeps the snapshot from
     * mixing with the app's changes.
     */
    private fun groupStates(serial: String = HOME) = synchronized(cloud.lock) {
        panel(serial).getAsJsonArray("groups").map { it.asJsonObject.get("state").asInt }
    }

    /**
     * Logs in as a returning user and launches MainActivity. It then waits up to ten seconds for
     * three things: the multi-group fragment resumed, the Garage card shown, and the full-arm
     * button visible. That button is hidden while the panel is offline, so every test starts from
     * a loaded home with a reachable panel.
     */
    private fun openHome(): MainActivity {
        saveLogin()
        returningUser()
        val main = assertOpens(MainActivity::class.java, launch())
        assertTrue("home; ${Host.report(main)}", Host.waitFor(10_000) {
            Host.fragments(main).any { it is MultiGroupControlFragment && it.isResumed } &&
                "Garage" in Host.texts(main) && main.findViewById<View>(R.id.btnArmFull2)?.isShown == true
        })
        return main
    }

    /**
     * The !! fails at once if the id is not in the activity's current view tree.
     */
    private fun tap(main: MainActivity, id: Int) = Host.tap(main.findViewById<View>(id)!!)

    /**
     * True only when exactly times texts equal text, so shows(main, "Armed", 0) asserts that none
     * do; a longer text that merely contains it does not count.
     */
    private fun shows(main: MainActivity, text: String, times: Int) = Host.texts(main).count { it == text } == times

    /** The semantics nodes of every window the app shows (its screen and any popup over it). */
    private fun nodes(): List<SemanticsNode> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val out = mutableListOf<SemanticsNode>()
        // Collects in pre-order from the unmerged tree, so a clickable parent and the text child
        // inside it both appear and can each match a label.
        fun collect(node: SemanticsNode) { out += node; node.children.forEach { collect(it) } }
        fun walk(v: View) {
            // A Compose root contributes its whole semantics tree, and the walk still goes on into
            // its child views.
            if (v is RootForTest) collect(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        // toList makes a copy, so the walk does not iterate the platform's own list.
        ReflectionHelpers.getField<List<View>>(global, "mViews").toList().forEach { walk(it) }
        return out
    }

    /**
     * The label is the node's text pieces joined, or else its content descriptions joined, or else
     * null. For example, a node with texts "Ap" and "ply" labels as "Apply".
     */
    private fun SemanticsNode.label() = config.getOrNull(SemanticsProperties.Text)?.joinToString("") { it.text }
        ?: config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString("")

    /** Taps the clickable node holding [label] (a text or an image's description); the [nth] such. */
    private fun tapNode(label: String, nth: Int = 0) {
        // nth counts matches in the pre-order of nodes, so nth 0 is the first card's. When there
        // are fewer matches, error fails with the label in the message. The 300 ms wait gives the
        // tap time to recompose before the next lookup.
        Host.tap(nodes().filter { it.label() == label }.getOrNull(nth) ?: error("no \"$label\" shown"))
        Host.waitFor(300)
    }

    private fun touch(view: View, action: Int) {
        // Down time and event time are both now, at local point (1,1) with no meta state. The
        // panic test sends DOWN and UP separately so the button is held between them.
        val now = SystemClock.uptimeMillis()
        Host.touch(view, MotionEvent.obtain(now, now, action, 1f, 1f, 0))
    }

    /**
     * Only a resumed instance counts, so a dialog that is closing or recreated but not yet resumed
     * reads as null.
     */
    private inline fun <reified T : Fragment> fragment(main: MainActivity): T? =
        Host.fragments(main).filterIsInstance<T>().firstOrNull { it.isResumed }

    /**
     * Runs after each test so the location the panic test sets does not carry into the next one.
     */
    @After
    fun deviceOff() = PlayServicesDevice.reset()

    @Test
    fun armAll_armsEveryGroup_andRecordsIt() {
        val main = openHome()
        tap(main, R.id.btnArmFull2)
        // Both groups must reach CLOSE in the cloud, and both cards must show Armed.
        assertTrue("armed; ${Host.report(main)}", Host.waitFor(10_000) {
            groupStates() == listOf(CLOSE, CLOSE) && shows(main, "Armed", 2)
        })
        // The last two events the cloud recorded must each have code 3401, one per group.
        assertEquals(listOf(3401, 3401), synchronized(cloud.lock) { cloud.array("events").takeLast(2).map { it.get("code").asInt } })
    }

    @Test
    fun armPart_thenDisarm() {
        val main = openHome()
        tap(main, R.id.btnArmPart2)
        // Only House has an interior sensor, so only House can be armed in part.
        assertTrue("part; ${Host.report(main)}", Host.waitFor(10_000) {
            // House goes to ARMED_STAY while Garage stays 0, and only one card shows Armed.
            groupStates() == listOf(ARMED_STAY, 0) && shows(main, "Armed", 1)
        })
        // Disarm is tapped only after the part-arm command settles: the button is enabled and the
        // progress bar is no longer shown.
        assertTrue(Host.waitFor(5_000) { main.findViewById<View>(R.id.btnDisarm2)!!.isEnabled && main.findViewById<View>(R.id.pbArmPart)?.isShown != true })
        tap(main, R.id.btnDisarm2)
        assertTrue("disarmed; ${Host.report(main)}", Host.waitFor(10_000) {
            groupStates() == listOf(0, 0) && shows(main, "Armed", 0)
        })
    }

    @Test
    fun selectMode_actsOnCheckedGroupsOnly() {
        val main = openHome()
        // Switches the cards into selection mode; the wait lets the boxes appear.
        tap(main, R.id.btnSwitchGroupMode)
        Host.waitFor(300)
        // The cards show unchecked boxes; checking Garage's selects it alone.
        var card = nodes().filter { it.label() == "Group image" }[1]
        while (card.config.getOrNull(SemanticsActions.OnClick) == null) card = card.parent!!
        // Collects every node under the card that carries a ToggleableState, depth-first; the
        // first one is the card's box.
        fun toggles(n: SemanticsNode): List<SemanticsNode> =
            (if (n.config.getOrNull(SemanticsProperties.ToggleableState) != null) listOf(n) else emptyList()) + n.children.flatMap { toggles(it) }
        Host.tap(toggles(card).first())
        Host.waitFor(300)
        tap(main, R.id.btnArmFull2)
        assertTrue("garage armed; ${Host.report(main)}", Host.waitFor(10_000) {
            // Only Garage, at index 1, arms; House stays 0.
            groupStates() == listOf(0, CLOSE) && shows(main, "Armed", 1)
        })
    }

    @Test
    @Config(shadows = [ShadowLocationServices::class])
    fun panic_heldThreeSeconds_alarmsTheGroups_withTheLocation() {
        // The location is allowed for this panel: the permission granted, the SOS location on, a fix at hand.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Turns on the SOS location in preferences for this panel's serial.
        Preferences(context).setPanicLocationEnabled(0xA4C1380F2B11L)
        // The stubbed fix; its latitude is checked in the event's extra below.
        PlayServicesDevice.moveTo(50.4501, 30.5234)
        val main = openHome()
        val panic = main.findViewById<View>(R.id.btnPanic2)!!
        // Only DOWN is sent here, so the button stays held until UP.
        touch(panic, MotionEvent.ACTION_DOWN)
        Host.waitFor(1_500)
        // After 1.5 s, short of the three-second hold, no group may have changed yet.
        assertEquals(listOf(0, 0), groupStates())
        assertTrue("panic; ${Host.report(main)}", Host.waitFor(5_000) {
            // ALARM is tested as a bit, so a group passes whatever other state bits it carries.
            // Both cards must also show Alarm.
            groupStates().all { it and ALARM != 0 } && shows(main, "Alarm", 2)
        })
        touch(panic, MotionEvent.ACTION_UP)
        // The last event must be the panic: code 1120, with the stubbed latitude matched within
        // 1e-6.
        val event = synchronized(cloud.lock) { cloud.array("events").last() }
        assertEquals(1120, event.get("code").asInt)
        assertEquals(50.4501, event.getAsJsonObject("extra").getAsJsonObject("location").get("latitude").asDouble, 1e-6)
    }

    @Test
    fun armRefusedByPanel_showsItsReason() {
        val main = openHome()
        // The garage door opens on the panel; the app has not heard of it yet.
        synchronized(cloud.lock) { panel().getAsJsonArray("sensors").map { it.asJsonObject }.first { it.get("name").asString == "Garage door" }.addProperty("state", 1) }
        tap(main, R.id.btnArmFull2)
        assertTrue("refused; ${Host.report(main)}", Host.waitFor(10_000) {
            // Passes once the resumed failure dialog's description reads exactly "Changes are
            // prohibited".
            fragment<FailedGroupCommandDialogFragment>(main)?.view?.findViewById<TextView>(R.id.tvDescription)?.text == "Changes are prohibited"
        })
        // The refusal left both groups unchanged.
        assertEquals(listOf(0, 0), groupStates())
    }

    @Test
    fun armAllWarning_closesWhenTheDeviceTurns_andSendsNothing() {
        // The garage door stands open, and the app hears of it: arming all warns of its bypass.
        synchronized(cloud.lock) { panel().getAsJsonArray("sensors").map { it.asJsonObject }.first { it.get("name").asString == "Garage door" }.addProperty("state", 1) }
        // The home opens after the door changed, so the app loads it already open; this differs
        // from the refusal test, which changes it after loading.
        val main = openHome()
        tap(main, R.id.btnArmFull2)
        // The resumed warning dialog must name the Garage door somewhere in its texts.
        assertTrue(Host.waitFor(5_000) { fragment<GroupStateWarningDialogFragment>(main)?.view?.let { v -> Host.texts(v).any { "Garage door" in it } } == true })
        // Host.rotate returns the recreated activity, and only that activity is checked
        // afterwards.
        val turned = Host.rotate(main)
        // The recreated warning has lost its groups and its action: it closes rather than confirm nothing.
        assertTrue(Host.report(turned), Host.waitFor(5_000) { Host.fragments(turned).none { it is GroupStateWarningDialogFragment } })
        // No command went out: both groups are still 0.
        assertEquals(listOf(0, 0), groupStates())
    }

    @Test
    fun groupDialog_armsPartArmsAndDisarmsThatGroup() {
        val main = openHome()
        // Opens House's dialog by tapping the first card image.
        tapNode("Group image", 0)
        // The waitFor result is ignored; the following !! fails if the dialog never resumed.
        val dialog = Host.waitFor(5_000) { fragment<GroupStateDialogFragment>(main) != null }.let { fragment<GroupStateDialogFragment>(main)!! }
        val view = dialog.requireView()
        // Each step waits for the button to be shown and enabled, taps it, then waits for the
        // cloud to hold want. The same dialog view is reused, so the dialog must stay open across
        // all steps.
        fun step(button: Int, want: List<Int>) {
            assertTrue(Host.waitFor(10_000) { view.findViewById<View>(button)!!.let { it.isShown && it.isEnabled } })
            Host.tap(view.findViewById<View>(button)!!)
            assertTrue("$want; ${Host.texts(view)}", Host.waitFor(10_000) { groupStates() == want })
        }
        // Part arm reaches ARMED_STAY for House only.
        step(R.id.btnArmPart, listOf(ARMED_STAY, 0))
        assertTrue(Host.waitFor(5_000) { view.findViewById<TextView>(R.id.tvGroupState)!!.text == "Armed" })
        step(R.id.btnDisarm, listOf(0, 0))
        assertTrue(Host.waitFor(5_000) { view.findViewById<TextView>(R.id.tvGroupState)!!.text == "Disarmed" })
        // After the disarm, full arm takes House to CLOSE.
        step(R.id.btnArmFull, listOf(CLOSE, 0))
    }

    @Test
    fun groupDialog_dimmedArmFull_onAPartArmedGroup_sendsNothing() {
        val main = openHome()
        tapNode("Group image", 0)
        assertTrue(Host.waitFor(5_000) { fragment<GroupStateDialogFragment>(main) != null })
        val view = fragment<GroupStateDialogFragment>(main)!!.requireView()
        Host.tap(view.findViewById<View>(R.id.btnArmPart)!!)
        assertTrue(Host.waitFor(10_000) { view.findViewById<TextView>(R.id.tvGroupState)!!.text == "Armed" })
        val armFull = view.findViewById<View>(R.id.btnArmFull)!!
        // While the group is part-armed, full arm is drawn at alpha 0.15, yet it can still be
        // tapped.
        assertEquals(0.15f, armFull.alpha)
        Host.tap(armFull)
        // A fixed three-second wait, since no change is expected to poll for.
        Host.waitFor(3_000)
        // House stays ARMED_STAY; the tap sent nothing.
        assertEquals(listOf(ARMED_STAY, 0), groupStates())
    }

    @Test
    fun groupDialog_reconnect_bringsTheOfflinePanelBack() {
        val main = openHome()
        // The cloud takes the panel offline, and the home hides its arm button in response.
        cloud.panelGoesOffline(0xA4C1380F2B11L)
        assertTrue(Host.waitFor(10_000) { main.findViewById<View>(R.id.btnArmFull2)?.isShown != true })
        tapNode("Group image", 0)
        assertTrue(Host.waitFor(5_000) { fragment<GroupStateDialogFragment>(main) != null })
        val view = fragment<GroupStateDialogFragment>(main)!!.requireView()
        val reconnect = view.findViewById<View>(R.id.btnClose)!!
        // Offline, the dialog shows the btnClose button instead of its arm buttons.
        assertTrue("offline; ${Host.texts(view)}", reconnect.isShown && !view.findViewById<View>(R.id.btnArmFull)!!.isShown)
        // The panel comes back online in the cloud before the tap, so the reconnect can find it.
        synchronized(cloud.lock) { panel().getAsJsonObject("status").addProperty("online", true) }
        Host.tap(reconnect)
        assertTrue("back; ${Host.texts(view)}", Host.waitFor(10_000) {
            // The same dialog must stay open and swap back to its arm buttons.
            !reconnect.isShown && view.findViewById<View>(R.id.btnArmFull)!!.isShown && fragment<GroupStateDialogFragment>(main) != null
        })
    }

    @Test
    fun panelSelector_switchesToTheSecondPanelAndBack() {
        val main = openHome()
        // The selector is a Compose popup, which asks for a display frame in every frame while
        // shown; Robolectric runs an unpaused frame at once, so the popup would hold the main
        // looper for ever. Paused, frames come due with the looper's clock, as on a device.
        ShadowChoreographer.setPaused(true)
        tapNode("Devices list")
        // Picks Office from the popup's list.
        tapNode("Office")
        assertTrue("office; ${Host.report(main)}", Host.waitFor(10_000) {
            // Office's screen has no Garage card and shows Armed.
            Host.texts(main).let { "Office" in it && "Garage" !in it && "Armed" in it }
        })
        tapNode("Devices list")
        tapNode("Home")
        // Switching back brings the Garage card again.
        assertTrue("home; ${Host.report(main)}", Host.waitFor(10_000) { "Garage" in Host.texts(main) })
    }

    /** Picks the first image of the group-image dialog's grid that is not the selected one, then Apply. */
    private fun pickOtherImageAndApply() {
        // Selects the first radio node not already selected; first throws if there is none.
        val radio = nodes().first { it.config.getOrNull(SemanticsProperties.Role) == Role.RadioButton && it.config.getOrNull(SemanticsProperties.Selected) == false }
        Host.tap(radio)
        Host.waitFor(300)
        tapNode("Apply")
    }

    /**
     * Returns value_string of the cloud's custom preference for HOME with preferences_type 2 at
     * this group index, or null if the cloud has none.
     */
    private fun imagePreference(group: Int) = synchronized(cloud.lock) {
        cloud.array("customPreferences").firstOrNull { it.get("panel_serial").asString == HOME && it.get("preferences_type").asInt == 2 && it.get("preferences_index").asInt == group }
            ?.get("value_string")?.asString
    }

    @Test
    fun groupImage_defaultImage_cloudHoldsIt() {
        val main = openHome()
        // Frames are paused as in the selector test before the image dialog opens.
        ShadowChoreographer.setPaused(true)
        // House (group 0): the gear on its card, another image, Apply.
        tapNode("Change group image", 0)
        pickOtherImageAndApply()
        // Passes once the cloud holds House's image and the dialog has closed, leaving no Apply
        // node.
        assertTrue("house image; ${Host.report(main)}", Host.waitFor(10_000) { imagePreference(0) != null && nodes().none { it.label() == "Apply" } })
    }

    @Test
    fun groupImage_photoUploaded_thenDeletedForAnImage() {
        val main = openHome()
        ShadowChoreographer.setPaused(true)
        // Group ids of uploaded photos, in cloud order.
        fun photos() = synchronized(cloud.lock) { cloud.array("groupPhotos").map { it.get("group_id").asInt } }
        tapNode("Change group image", 0)
        tapNode("Photo")
        // The cropper writes its file and hands back its result as the system does.
        val cropper = shadowOf(main).nextStartedActivityForResult
        // Choosing Photo must start the cropper activity for a result.
        assertEquals(CropImageActivity::class.java.name, cropper.intent.component?.className)
        // 64 known bytes, values 0 to 63, so the stored upload can be compared byte for byte.
        val photo = ByteArray(64) { it.toByte() }
        // The file is written into the app's cache dir, and the result below points at it.
        val cropped = File(main.cacheDir, "pending_cropped_image.jpeg").apply { writeBytes(photo) }
        // receiveResult hands the result to the activity as if the cropper had finished, with both
        // uris pointing at the written file.
        shadowOf(main).receiveResult(cropper.intent, Activity.RESULT_OK, Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT,
            CropImage.ActivityResult(Uri.fromFile(cropped), Uri.fromFile(cropped), null, FloatArray(8), Rect(), 0, Rect(), 1)))
        Host.waitFor(300)
        tapNode("Apply")
        // Passes once a photo exists for group 0 only and the dialog has closed.
        assertTrue("uploaded; ${Host.report(main)}", Host.waitFor(10_000) { photos() == listOf(0) && nodes().none { it.label() == "Apply" } })
        // The cloud stores exactly one photo file, equal to the bytes written.
        assertArrayEquals(photo, cloud.groupPhotoFiles.values.single())
        // The panels reloaded, the cards follow: House, which had no image, got one of the defaults; Garage keeps its own.
        assertTrue(Host.waitFor(10_000) { imagePreference(0)?.toInt() in 26..29 })
        // Garage's own preference stays "3".
        assertEquals("3", imagePreference(1))
        // House's card holds the photo now, so its gear opens the dialog on the photo, without the image grid.
        tapNode("Change group image", 0)
        // No radio buttons are shown, meaning no image grid.
        assertTrue(nodes().none { it.config.getOrNull(SemanticsProperties.Role) == Role.RadioButton })
        // Images brings back the grid; picking one and applying replaces the photo.
        tapNode("Images")
        pickOtherImageAndApply()
        // The photo is gone from the cloud, House again has an image preference, and the dialog
        // has closed.
        assertTrue("deleted; ${Host.report(main)}", Host.waitFor(10_000) { photos().isEmpty() && imagePreference(0) != null && nodes().none { it.label() == "Apply" } })
        // The stored photo file was deleted too.
        assertTrue(cloud.groupPhotoFiles.isEmpty())
    }

    companion object {
        /**
         * Serial of the home panel, as stored in the cloud's panels.
         */
        const val HOME = "A4C1380F2B11"
        /**
         * Group state values as the cloud stores them. ARMED_STAY (0x12) shares CLOSE's bit 0x2,
         * and ALARM is tested as a single bit.
         */
        const val CLOSE = 0x2
        const val ALARM = 0x4
        const val ARMED_STAY = 0x12
    }
}
