/*
 * Opens account screens through the links the cloud mails and checks both where the app goes next
 * and what the cloud stores. openLink starts the named activity with an ACTION_VIEW intent
 * carrying the link, Host.openNext returns the next activity started, and assertOpens checks its
 * type. Every read or change of the cloud's JSON state happens inside synchronized(cloud.lock).
 * The companion holds a new password of eight or more characters with letters and digits, an
 * invited email, and the panel serial the invite link names.
 */
package org.dorbezo.ismcpro.jobs

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import android.widget.TextView
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.dynamiclinks.internal.DynamicLinkData
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.presentation.ButtonProgress
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.SplashActivity
import org.dorbezo.ismcpro.presentation.emailconfirmation.EmailConfirmationActivity
import org.dorbezo.ismcpro.presentation.login.LoginActivity
import org.dorbezo.ismcpro.presentation.mainactivity.MainActivity
import org.dorbezo.ismcpro.presentation.user.ChangePasswordSuccessActivity
import org.dorbezo.ismcpro.presentation.user.ChangeUserPasswordActivity
import org.dorbezo.ismcpro.presentation.user.ResetPasswordActivity
import org.dorbezo.ismcpro.stubs.Host
import org.dorbezo.ismcpro.stubs.StubCloud
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The links the cloud mails: panel invitation, new password, invited user; and the forced password change. */
@RunWith(RobolectricTestRunner::class)
class AccountLinksTest : CloudTest() {
    /**
     * setClass makes the intent explicit, so the link reaches this activity without any intent
     * filter being matched.
     */
    private fun openLink(type: Class<out Activity>, link: String): Activity =
        Host.open(Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(context, type))

    /**
     * Both fields get the same value so only the password itself is checked; the tap goes to the
     * ButtonProgress's inner button.
     */
    private fun Activity.enterNewPassword(password: String) {
        findViewById<EditText>(R.id.edtPassword)!!.setText(password)
        findViewById<EditText>(R.id.edtConfPassword)!!.setText(password)
        Host.tap(findViewById<ButtonProgress>(R.id.btnChangePass)!!.button!!)
    }

    /**
     * Throws if no account has this email; every caller holds cloud.lock while using the result.
     */
    private fun account(email: String) = cloud.accounts().first { it.get("email").asString == email }

    @Test
    fun panelInviteLink_forSavedAccount_opensMainOnThatPanel() {
        saveLogin()
        returningUser()
        // The assertion below compares the selected serial with OFFICE, the link's serial
        // A4C1380F2B27 written as a hex Long.
        openLink(LoginActivity::class.java, "https://example.com/panel?email=$DEMO_EMAIL&serial=A4C1380F2B27&code=551177")
        assertOpens(MainActivity::class.java, Host.openNext(20_000))
        // The home tab opens on the linked panel (without the link, the first one: "Home").
        assertTrue(Host.waitFor { PanelsRepository.selectedPanel?.name == "Office" && Preferences(context).selectedPanelSerial == OFFICE })
    }

    @Test
    fun panelInviteDynamicLink_forAnotherAccount_showsSignInError() {
        saveLogin()
        val link = Intent(context, LoginActivity::class.java)
        // Builds the intent Firebase Dynamic Links delivers: a DynamicLinkData serialized into the
        // extra the library reads. Its email, GUEST, differs from the saved account, so the login
        // screen is expected to fill that email, show the sign-in error and start nothing.
        SafeParcelableSerializer.serializeToIntentExtra(DynamicLinkData(null,
            "https://example.com/panel?email=$GUEST&serial=A4C1380F2B27", 0, 0L, null, null),
            link, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA")
        val login = Host.open(link)
        assertTrue(Host.waitFor { login.findViewById<EditText>(R.id.edtUserClaimsLogin)!!.text.toString() == GUEST })
        assertTrue(Host.waitFor { context.getString(R.string.features_login_error) in Host.texts(login) })
        assertNull(Host.nextStarted())
    }

    @Test
    fun mailedResetLink_setsNewPassword_andItSignsIn() {
        val login = assertOpens(LoginActivity::class.java, launch())
        Host.tap(login.findViewById<TextView>(R.id.tvResetPassword)!!)
        val request = assertOpens(ResetPasswordActivity::class.java, Host.openNext())
        request.findViewById<EditText>(R.id.edtEmail)!!.setText(DEMO_EMAIL)
        Host.tap(request.findViewById<ButtonProgress>(R.id.btnRequestChangePassword)!!.button!!)
        // The code of the newest entry in the cloud's passwordResets array, null until the reset
        // request has been recorded.
        fun mailedCode() = synchronized(cloud.lock) { cloud.array("passwordResets").lastOrNull()?.get("code")?.asString }
        assertTrue(Host.waitFor { mailedCode() != null })

        // Built from that code and the email, as the mailed link would carry them.
        val reset = openLink(ResetPasswordActivity::class.java, "https://example.com/reset?code=${mailedCode()}&login=$DEMO_EMAIL")
        reset.findViewById<EditText>(R.id.edtPassword)!!.setText(NEW_PASSWORD)
        Host.tap(reset.findViewById<ButtonProgress>(R.id.btnChangePassword)!!.button!!)
        val success = assertOpens(ChangePasswordSuccessActivity::class.java, Host.openNext(20_000))
        // The cloud's stored password is compared with the MD5 hex digest of the new one.
        synchronized(cloud.lock) { assertEquals(StubCloud.md5Hex(NEW_PASSWORD), cloud.passwordMd5(account(DEMO_EMAIL))) }

        Host.tap(success.findViewById<TextView>(R.id.btnNextToLogin)!!)
        assertOpens(SplashActivity::class.java, Host.openNext())
        assertOpens(MainActivity::class.java, Host.openNext(20_000))
    }

    @Test
    fun passwordMarkedForChange_ledToChangeAfterSignIn_thenMain() {
        // Setting this flag makes sign-in lead to the password change screen instead of the main
        // screen.
        synchronized(cloud.lock) { account(DEMO_EMAIL).addProperty("password_should_change", true) }
        returningUser()
        signIn(assertOpens(LoginActivity::class.java, launch()), DEMO_EMAIL, DEMO_PASSWORD)
        val change = assertOpens(ChangeUserPasswordActivity::class.java, Host.openNext(20_000))
        Host.waitFor(1_000)
        // A mismatch marks the field; typing in it clears the mark (the field sits in its input layout).
        val field = change.findViewById<TextInputLayout>(R.id.tilPassword)!!
        // With the confirm field still empty, the tap must be refused and an error set on this
        // input layout.
        field.editText!!.setText("short")
        Host.tap(change.findViewById<ButtonProgress>(R.id.btnChangePass)!!.button!!)
        assertTrue(Host.waitFor { field.error != null })
        field.editText!!.setText(NEW_PASSWORD)
        // No wait is needed here: changing the text clears the error at once.
        assertNull(field.error)
        change.enterNewPassword(NEW_PASSWORD)
        assertOpens(SplashActivity::class.java, Host.openNext(20_000))
        assertOpens(MainActivity::class.java, Host.openNext(20_000))
        synchronized(cloud.lock) {
            assertEquals(StubCloud.md5Hex(NEW_PASSWORD), cloud.passwordMd5(account(DEMO_EMAIL)))
            // The flag must be set to false, not removed; asBoolean on a missing property would
            // throw.
            assertFalse(account(DEMO_EMAIL).get("password_should_change").asBoolean)
        }
    }

    @Test
    fun invitedUserLink_setsPassword_thenConfirmsEmail_andOpensMain() {
        synchronized(cloud.lock) {
            // Gson's add replaces a member with the same name, so the whole accounts array becomes
            // this one invited account.
            cloud.state.add("accounts", JsonArray().apply {
                add(JsonObject().apply {
                    addProperty("id", 1002); addProperty("email", GUEST); addProperty("password", "temp-pass-9")
                    addProperty("email_verified", false); addProperty("role", "user"); addProperty("password_should_change", true)
                })
            })
            // The email code 424242 for user 1002 is the code the invite link sends; the two must
            // match for the confirmation to pass.
            cloud.state.add("sentCodes", JsonArray().apply {
                add(JsonObject().apply { addProperty("user_id", 1002); addProperty("type", "email"); addProperty("code", "424242") })
            })
        }
        val change = openLink(ChangeUserPasswordActivity::class.java,
            "https://example.com/invite?login=$GUEST&password=${StubCloud.md5Hex("temp-pass-9")}&code=424242")
        assertTrue(Host.waitFor { GUEST == change.findViewById<EditText>(R.id.edtEmail)!!.text.toString() })
        change.enterNewPassword(NEW_PASSWORD)
        assertOpens(EmailConfirmationActivity::class.java, Host.openNext(20_000))
        assertOpens(MainActivity::class.java, Host.openNext(20_000))
        synchronized(cloud.lock) {
            assertEquals(StubCloud.md5Hex(NEW_PASSWORD), cloud.passwordMd5(account(GUEST)))
            // Passing the email confirmation must leave the account marked verified.
            assertTrue(account(GUEST).get("email_verified").asBoolean)
        }
    }

    companion object {
        const val NEW_PASSWORD = "fresh-pass-42"
        const val GUEST = "guest@example.com"
        const val OFFICE = 0xA4C1380F2B27
    }
}
