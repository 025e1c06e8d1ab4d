/*
 * Drives the panel user screens reached from the settings tab, then checks the fake cloud's user
 * list after each change. Each test keeps the main activity in main. openUserList signs in and
 * opens the list, while openUser and openPinPage go one or two screens deeper. click taps the last
 * shown view with a given id in a resumed fragment. Cloud data is changed and read under
 * cloud.lock, and cloudUsers hands out deep copies. Rotation tests replace main with the recreated
 * activity so that later lookups reach the new one.
 */
package org.dorbezo.ismcpro.jobs

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.ButtonProgress
import org.dorbezo.ismcpro.presentation.group.dialog.FailedCommandDialogFragment
import org.dorbezo.ismcpro.presentation.mainactivity.MainActivity
import org.dorbezo.ismcpro.presentation.useraccess.ActionConfirmationDialogFragment
import org.dorbezo.ismcpro.presentation.useraccess.UserAccessListFragment
import org.dorbezo.ismcpro.presentation.useraccess.adding.UserAccessAddedFragment
import org.dorbezo.ismcpro.presentation.useraccess.edit.UserAccessEditFragment
import org.dorbezo.ismcpro.presentation.useraccess.edit.UserAccessEditGroupsFragment
import org.dorbezo.ismcpro.presentation.view.FieldViewSwitch
import com.google.android.material.textfield.TextInputLayout
import org.dorbezo.ismcpro.stubs.Host
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The panel's users, from the settings tab: list, add, details, name and e-mail, app access, PIN, groups, delete. */
@RunWith(RobolectricTestRunner::class)
class UserAccessTest : CloudTest() {
    /**
     * Set by openUserList and by each rotation. Every helper finds views through it, so reading it
     * before openUserList throws, and it must be reassigned after Host.rotate.
     */
    private lateinit var main: MainActivity

    @Test
    fun settings_userList_showsThePanelsUsers() {
        openUserList()
        val texts = Host.texts(main)
        // Both names come from the fake cloud's starting data: the account's own user and the
        // second panel user.
        assertTrue("$texts", "Demo User" in texts && "Anna" in texts)
    }

    /**
     * A null email leaves the e-mail field as the form shows it. After the add button, it waits up
     * to 40 s for the added screen.
     */
    private fun addUser(name: String, email: String?) {
        openUserList()
        click(R.id.btnAddUser)
        assertTrue(Host.waitFor(5_000) { main.findViewById<View>(R.id.etName)?.isShown == true })
        main.findViewById<EditText>(R.id.etName)!!.setText(name)
        email?.let { main.findViewById<EditText>(R.id.etEmail)!!.setText(it) }
        click(R.id.btnAdd)
        assertTrue(Host.report(main), Host.waitFor(40_000) { shows<UserAccessAddedFragment>() })
    }

    @Test
    fun addUser_cloudListGrows_noErrorFollows_andListShowsTheNewUser() {
        addUser("Boris", "boris@example.com")
        // The new user is appended, so the list keeps the two starting users first.
        assertEquals(listOf("Demo User", "Anna", "Boris"), cloudUsers().map { it.str("name") })
        assertEquals("boris@example.com", cloudUser("Boris")!!.str("email"))
        // The command's 20 s timeout ends with the success: no error shows over the added screen.
        assertFalse(Host.report(main), Host.waitFor(22_000) {
            Host.fragments(main).any { (it as? FailedCommandDialogFragment)?.dialog?.isShowing == true }
        })
        // Two back presses must lead back to the list, which must then show the new user.
        main.onBackPressed()
        main.onBackPressed()
        assertTrue(Host.report(main), Host.waitFor(20_000) { shows<UserAccessListFragment>() && "Boris" in Host.texts(main) })
    }

    @Test
    fun addUser_deviceTurnsOnTheAddedScreen_theAppGoesOn() {
        addUser("Boris", "boris@example.com")
        // The recreated activity opens the home tab over the restored pages (MainActivity.onCreate),
        // so only the restoring of the added screen itself is checked here.
        main = Host.rotate(main) as MainActivity
        assertFalse(Host.report(main), main.isFinishing)
    }

    @Test
    fun addUser_noEmail_besideAUserWithNoEmail_cloudHasTheNewUser() {
        // Removes the second user's e-mail key, so two users lack an e-mail once the new one is
        // added without it.
        synchronized(cloud.lock) { cloud.array("panels")[0].getAsJsonArray("users")[1].asJsonObject.remove("email") }
        addUser("Boris", null)
        assertEquals(listOf("Demo User", "Anna", "Boris"), cloudUsers().map { it.str("name") })
        // str turns a missing key or a JSON null into null, so both count as no e-mail.
        assertEquals(null, cloudUser("Boris")!!.str("email"))
    }

    @Test
    fun changePin_cloudUserHasTheNewPin() {
        // The PIN row is shown only for a user who has a PIN.
        givePin("Anna", 1234)
        openUser("Anna")
        click(R.id.fieldViewPin)
        assertTrue(Host.waitFor(5_000) { main.findViewById<View>(R.id.etPin)?.isShown == true })
        main.findViewById<EditText>(R.id.etPin)!!.setText("4321")
        click(R.id.btnEdit)
        // The cloud stores the PIN as a number, so 4321 is compared as a Long.
        assertTrue(Host.report(main), Host.waitFor(40_000) { cloudUser("Anna")!!.get("pinCode")?.asLong == 4321L })
    }

    @Test
    fun changePin_deviceTurnsOnThePinPage_theAppGoesOn() {
        openPinPage("Anna")
        // As on the groups page, only the restoring of the page itself is checked.
        main = Host.rotate(main) as MainActivity
        assertFalse(Host.report(main), main.isFinishing)
    }

    @Test
    fun editGroups_addAGroup_cloudUserHasTheChosenGroups() {
        // The app reads group index 0 as no group (Localize.contactIDEventGroup, the "select all"
        // key of the groups screen), so this runs on groups 1 and 2 only.
        synchronized(cloud.lock) {
            val panel = cloud.array("panels")[0]
            // Adds group 2 beside group 1, and lets the second user reach group 1 only, so turning
            // on the switch of the new group must give [1, 2].
            panel.getAsJsonArray("groups").add(JsonParser.parseString(
                """{"index": 2, "name": "Shed", "state": 0, "entryTime": 30, "exitTime": 30}"""))
            panel.getAsJsonArray("users")[1].asJsonObject.add("groupsAllowed", JsonParser.parseString("[1]"))
        }
        openUser("Anna")
        click(R.id.fieldViewGroups)
        // A lambda rather than a value, since the list may not exist yet when the wait starts.
        val rows = { main.findViewById<RecyclerView>(R.id.rvGroups) }
        assertTrue(Host.report(main), Host.waitFor(5_000) {
            // RecyclerView attaches only rows near the view. Scrolling to the last row makes the
            // new group's row a child that rowSwitch can search.
            rows()?.run { scrollToPosition(adapter!!.itemCount - 1) }
            rowSwitch(rows(), "Shed") != null
        })
        Host.tap(rowSwitch(rows(), "Shed")!!)
        click(R.id.btnEdit)
        assertTrue(Host.report(main), Host.waitFor(40_000) {
            // Sorted before comparing, so the order in which the groups are sent does not matter.
            cloudUser("Anna")!!.get("groupsAllowed").asJsonArray.map { it.asLong }.sorted() == listOf(1L, 2L)
        })
    }

    @Test
    fun editGroups_deviceTurnsOnTheGroupsPage_theAppGoesOn() {
        openUser("Anna")
        click(R.id.fieldViewGroups)
        assertTrue(Host.report(main), Host.waitFor(5_000) { shows<UserAccessEditGroupsFragment>() })
        // As on the added screen, only the restoring of the pages themselves is checked.
        main = Host.rotate(main) as MainActivity
        assertFalse(Host.report(main), main.isFinishing)
    }

    @Test
    fun deletePin_cloudUserHasNoPin() {
        givePin("Anna", 1234)
        openUser("Anna")
        click(R.id.fieldViewPin)
        assertTrue(Host.waitFor(5_000) { main.findViewById<View>(R.id.btnDelete)?.isShown == true })
        click(R.id.btnDelete)
        confirm()
        // A deleted PIN shows as -1 in the cloud data.
        assertTrue(Host.report(main), Host.waitFor(40_000) { cloudUser("Anna")!!.get("pinCode")?.asLong == -1L })
    }

    @Test
    fun deletePin_deviceTurnsOnTheConfirmation_theDialogClosesAndThePinStays() {
        openPinPage("Anna")
        click(R.id.btnDelete)
        // Rotating while the confirmation shows must close it without confirming. The dialog must
        // be gone, and one second later the PIN must still be 1234.
        assertTrue(Host.waitFor(5_000) { Host.fragments(main).any { it is ActionConfirmationDialogFragment } })
        main = Host.rotate(main) as MainActivity
        assertTrue(Host.report(main), Host.waitFor(5_000) { Host.fragments(main).none { it is ActionConfirmationDialogFragment } })
        Host.waitFor(1_000)
        assertEquals(1234L, cloudUser("Anna")!!.get("pinCode").asLong)
    }

    @Test
    fun deleteUser_cloudNoLongerHasTheUser_andListDropsIt() {
        openUser("Anna")
        click(R.id.btnDelete)
        confirm()
        // First the cloud must drop the user, then the list must stop showing it.
        assertTrue(Host.report(main), Host.waitFor(40_000) { cloudUser("Anna") == null })
        assertTrue(Host.report(main), Host.waitFor(20_000) { shows<UserAccessListFragment>() && "Anna" !in Host.texts(main) })
    }

    @Test
    fun editNameAndEmail_cloudUserChanges_andTheDetailsShowIt() {
        openUser("Anna")
        click(R.id.fieldViewNameAndEmail)
        assertTrue(Host.report(main), Host.waitFor(5_000) { main.findViewById<View>(R.id.etName)?.isShown == true })
        main.findViewById<EditText>(R.id.etName)!!.setText("Ivo Bars")
        main.findViewById<EditText>(R.id.etEmail)!!.setText("anna.k@example.com")
        click(R.id.btnEdit)
        // The user is found by the new name, so the wait also proves the rename took.
        assertTrue(Host.report(main), Host.waitFor(40_000) { cloudUser("Ivo Bars")?.str("email") == "anna.k@example.com" })
        assertTrue(Host.report(main), Host.waitFor(20_000) {
            shows<UserAccessEditFragment>() && Host.texts(main).containsAll(listOf("Ivo Bars", "anna.k@example.com"))
        })
    }

    @Test
    fun editAppAccessAlone_onThePersonalInfoPage_pageClosesWithNoError_andCloudUserChanges() {
        openUser("Anna")
        click(R.id.fieldViewNameAndEmail)
        assertTrue(Host.report(main), Host.waitFor(5_000) { main.findViewById<View>(R.id.chkManagement)?.isShown == true })
        // The management check box is the change under test. The two name edits that cancel out
        // only serve to turn the button on.
        click(R.id.chkManagement)
        // The button follows the typing only: a letter typed and taken back again turns it on.
        main.findViewById<EditText>(R.id.etName)!!.setText("Anna B")
        main.findViewById<EditText>(R.id.etName)!!.setText("Anna")
        click(R.id.btnEdit)
        assertTrue(Host.report(main), Host.waitFor(20_000) { shows<UserAccessEditFragment>() })
        assertFalse(Host.report(main), Host.fragments(main).any { (it as? FailedCommandDialogFragment)?.dialog?.isShowing == true })
        // The check box change must reach the cloud as app access turned off.
        assertEquals(false, cloudUser("Anna")!!.get("mobileAppAllowed").asBoolean)
    }

    @Test
    fun editEmail_anotherUsersEmail_isRefusedAndNothingIsSent() {
        openUser("Anna")
        click(R.id.fieldViewNameAndEmail)
        assertTrue(Host.waitFor(5_000) { main.findViewById<View>(R.id.etEmail)?.isShown == true })
        main.findViewById<EditText>(R.id.etEmail)!!.setText("DEMO@example.com")
        // That e-mail alone is no change the button takes.
        assertEquals(false, main.findViewById<ButtonProgress>(R.id.btnEdit)!!.button!!.isEnabled)
        // Lower-case form, with a name change that turns the button on. The e-mail, which belongs
        // to another user, must then raise the error under the field.
        main.findViewById<EditText>(R.id.etEmail)!!.setText("demo@example.com")
        main.findViewById<EditText>(R.id.etName)!!.setText("Anna B")
        Host.waitFor(500)
        click(R.id.btnEdit)
        assertTrue(Host.report(main), Host.waitFor(10_000) {
            main.findViewById<TextInputLayout>(R.id.tilEmail)!!.error == context.getString(R.string.features_error_email_correctness)
        })
        Host.waitFor(1_000)
        // The cloud must still hold the user's starting e-mail, so nothing was sent.
        assertEquals("anna@example.com", cloudUser("Anna")!!.str("email"))
    }

    @Test
    fun appAccessSwitch_cloudUserChanges_andFlipsBackWhenTheCloudRefuses() {
        openUser("Anna")
        // Lambdas look the views up again at each use rather than holding one found earlier.
        val field = { main.findViewById<FieldViewSwitch>(R.id.fieldViewSwitchApp)!! }
        val switch = { field().switchView!! }
        assertTrue(switch().isChecked)
        Host.tap(switch())
        assertTrue(Host.report(main), Host.waitFor(40_000) { cloudUser("Anna")!!.get("mobileAppAllowed").asBoolean == false })
        assertTrue(Host.waitFor(10_000) { field().isEnabled && !switch().isChecked })
        // The cloud now refuses this account's user changes.
        synchronized(cloud.lock) { cloud.array("panels")[0].getAsJsonArray("users")[0].asJsonObject.addProperty("userManagementDisabled", true) }
        Host.tap(switch())
        // The switch flips at once on the tap, before any reply. After the refusal it must go back
        // off with the field enabled, and the cloud value must stay false.
        assertTrue(switch().isChecked)
        assertTrue(Host.report(main), Host.waitFor(20_000) { field().isEnabled && !switch().isChecked })
        assertEquals(false, cloudUser("Anna")!!.get("mobileAppAllowed").asBoolean)
    }

    @Test
    fun appAccessSwitch_shownForAUserWithTheAppOff_andTurnsItBackOn() {
        // Anna's app access is off.
        synchronized(cloud.lock) { cloud.array("panels")[0].getAsJsonArray("users")[1].asJsonObject.addProperty("mobileAppAllowed", false) }
        openUser("Anna")
        val field = main.findViewById<FieldViewSwitch>(R.id.fieldViewSwitchApp)!!
        // The field must be shown even though app access is off.
        assertTrue(Host.report(main), Host.waitFor(2_000) { field.isShown })
        assertFalse(field.switchView!!.isChecked)
        Host.tap(field.switchView!!)
        assertTrue(Host.report(main), Host.waitFor(40_000) { cloudUser("Anna")!!.get("mobileAppAllowed").asBoolean })
    }

    @Test
    fun userDetails_ownerAndManagerLabels_keyFobIconByType_noOwnershipTransfer() {
        // The panel names each key fob after its user; Demo User's is a panic fob, Anna's a four-button one.
        synchronized(cloud.lock) {
            // Edits the first two key fobs in place, relying on the fob order in the fake cloud's
            // data.
            val fobs = cloud.array("panels")[0].getAsJsonArray("keyFobs").map { it.asJsonObject }
            fobs[0].addProperty("name", "Demo User"); fobs[0].addProperty("typeCode", 176)
            fobs[1].addProperty("name", "Anna")
        }
        openUser("Demo User")
        // The account's own user must show as owner and manager, the second user as neither, each
        // with its fob's icon.
        assertDetails(owner = true, manager = true, keyFobIcon = R.drawable.ic_key_fob_panic_small)
        main.onBackPressed()
        assertTrue(Host.waitFor(20_000) { shows<UserAccessListFragment>() })
        val list = main.findViewById<RecyclerView>(R.id.panelShareLoginList)!!
        // Same lookup as openUser: only rows the list has attached are searched.
        Host.tap((0 until list.childCount).map { list.getChildAt(it) }.first { "Anna" in Host.texts(it) })
        assertTrue(Host.report(main), Host.waitFor(5_000) { shows<UserAccessEditFragment>() })
        assertDetails(owner = false, manager = false, keyFobIcon = R.drawable.ic_key_fob_4b_small)
    }

    /**
     * Checks the resumed details page: the owner and manager labels by whether they are shown, the
     * fob icon by the resource id Robolectric records for its drawable, and the ownership transfer
     * button kept GONE.
     */
    private fun assertDetails(owner: Boolean, manager: Boolean, keyFobIcon: Int) {
        val view = Host.fragments(main).filterIsInstance<UserAccessEditFragment>().last { it.isResumed }.requireView()
        assertEquals(owner, view.findViewById<View>(R.id.tvIsOwner)!!.isShown)
        assertEquals(manager, view.findViewById<View>(R.id.tvManager)!!.isShown)
        val fob = view.findViewById<ImageView>(R.id.ivKeyFob)!!
        // The icon is awaited before its drawable is read, since it may show only after the fob
        // data loads.
        assertTrue(Host.waitFor(5_000) { fob.isShown })
        assertEquals(keyFobIcon, shadowOf(fob.drawable).createdFromResId)
        assertEquals(View.GONE, view.findViewById<View>(R.id.btnTransferOwnership)!!.visibility)
    }

    private fun openUserList() {
        saveLogin()
        returningUser()
        main = assertOpens(MainActivity::class.java, launch())
        // Tab 1 is the settings tab, and the user list entry is awaited there before it is
        // clicked.
        Host.tap(main.findViewById<TabLayout>(R.id.tlMainActivity)!!.getTabAt(1)!!.view)
        assertTrue(Host.waitFor(10_000) { main.findViewById<View>(R.id.fieldViewUserList)?.isShown == true })
        click(R.id.fieldViewUserList)
        assertTrue(Host.report(main), Host.waitFor(20_000) { shows<UserAccessListFragment>() && "Anna" in Host.texts(main) })
    }

    private fun openPinPage(name: String) {
        givePin(name, 1234)
        openUser(name)
        click(R.id.fieldViewPin)
        assertTrue(Host.waitFor(5_000) { main.findViewById<View>(R.id.etPin)?.isShown == true })
    }

    private fun openUser(name: String) {
        openUserList()
        val list = main.findViewById<RecyclerView>(R.id.panelShareLoginList)!!
        // Only the rows the RecyclerView has attached are searched, so a user further down would
        // need a scroll first.
        Host.tap((0 until list.childCount).map { list.getChildAt(it) }
            .first { name in Host.texts(it) })
        assertTrue(Host.report(main), Host.waitFor(5_000) { shows<UserAccessEditFragment>() })
    }

    /**
     * Finds a row by the text of its field name and returns that row's switch. Gives null when the
     * list, the row or the switch is missing.
     */
    private fun rowSwitch(list: RecyclerView?, name: String): Switch? = list?.let {
        (0 until it.childCount).map { i -> it.getChildAt(i) }
            .firstOrNull { row -> row.findViewById<TextView>(R.id.tvEditFieldName)?.text == name }
            ?.findViewById(R.id.switchAction)
    }

    private fun click(id: Int) {
        // Searches only resumed fragments and takes the last shown match in Host.fragments order;
        // it fails with a screen report when none is shown.
        val view = Host.fragments(main).filter { it.isResumed }.mapNotNull { it.view?.findViewById<View>(id) }
            .lastOrNull { it.isShown } ?: error("no $id shown\n" + Host.report(main))
        // A ButtonProgress is tapped through its inner button. The 300 ms wait that follows lets
        // the tap take effect before the next step.
        Host.tap((view as? ButtonProgress)?.button ?: view)
        Host.waitFor(300)
    }

    private fun confirm() {
        // Waits for a confirm button in the activity or in any fragment, then taps the one found
        // in the last fragment that has it.
        assertTrue(Host.report(main), Host.waitFor(5_000) { main.findViewById<View>(R.id.btnConfirm) != null ||
            Host.fragments(main).any { it.view?.findViewById<View>(R.id.btnConfirm) != null } })
        Host.tap(Host.fragments(main).mapNotNull { it.view?.findViewById<View>(R.id.btnConfirm) }.last())
        Host.waitFor(300)
    }

    /**
     * True when the last resumed and visible fragment is a T. The type is reified so the is check
     * works at run time.
     */
    private inline fun <reified T> shows() = Host.fragments(main).lastOrNull { it.isResumed && it.isVisible } is T

    /**
     * Sets the PIN on the live cloud user before the screens load it; first throws when no user
     * has that name.
     */
    private fun givePin(name: String, pin: Int) = synchronized(cloud.lock) {
        cloud.array("panels")[0].getAsJsonArray("users").map { it.asJsonObject }.first { it.str("name") == name }.addProperty("pinCode", pin)
    }

    private fun cloudUsers(): List<JsonObject> =
        synchronized(cloud.lock) { cloud.array("panels")[0].getAsJsonArray("users").map { it.asJsonObject.deepCopy() } }
    private fun cloudUser(name: String) = cloudUsers().firstOrNull { it.str("name") == name }
    /**
     * A missing key and a JSON null both give null.
     */
    private fun JsonObject.str(key: String): String? = get(key)?.takeIf { !it.isJsonNull }?.asString
}
