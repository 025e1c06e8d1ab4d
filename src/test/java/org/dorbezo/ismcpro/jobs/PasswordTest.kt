/*
 * Walks through both password flows against the stub cloud. The reset flow starts at the login
 * screen, submits the demo e-mail and checks both the mail hint and the request the cloud
 * recorded. The change flow goes from the settings tab to app security and then to the
 * change-password form. It is first sent with a wrong old password and then with the right one,
 * after which the cloud holds the MD5 of the new password. The test then logs out and signs in
 * with the new password to show it is accepted.
 */
package org.dorbezo.ismcpro.jobs

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.ButtonProgress
import org.dorbezo.ismcpro.presentation.LoginLogoutManager
import org.dorbezo.ismcpro.presentation.login.LoginActivity
import org.dorbezo.ismcpro.presentation.mainactivity.MainActivity
import org.dorbezo.ismcpro.presentation.settings.PreferencesHolderFragment
import org.dorbezo.ismcpro.presentation.settings.appsecurity.AppSecurityFragment
import org.dorbezo.ismcpro.presentation.user.ChangeCurrentPasswordFragment
import org.dorbezo.ismcpro.presentation.user.ResetPasswordActivity
import org.dorbezo.ismcpro.presentation.view.FieldView
import org.dorbezo.ismcpro.stubs.Host
import org.dorbezo.ismcpro.stubs.StubCloud
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PasswordTest : CloudTest() {
    @Test
    fun resetLinkOnLogin_cloudRecordsRequest_andScreenShowsMailHint() {
        // Nothing is saved before the launch, so the login screen opens.
        val login = assertOpens(LoginActivity::class.java, launch())
        Host.tap(login.findViewById<TextView>(R.id.tvResetPassword)!!)
        val reset = assertOpens(ResetPasswordActivity::class.java, Host.openNext())
        reset.findViewById<EditText>(R.id.edtEmail)!!.setText(DEMO_EMAIL)
        // The tap goes to the inner button of the ButtonProgress; the outer view is not what
        // reacts.
        Host.tap(reset.findViewById<ButtonProgress>(R.id.btnRequestChangePassword)!!.button!!)
        val hint = reset.findViewById<View>(R.id.tvEmailLinkHint)!!
        assertTrue(Host.waitFor { hint.visibility == View.VISIBLE })
        // The expected label sits in square brackets, the form in which the host's text list holds
        // it.
        assertTrue("[${context.getString(R.string.btn_open_email_client_label)}]" in Host.texts(reset))
        synchronized(cloud.lock) {
            // Each recorded reset is reduced to its e-mail and client type, so exactly one request
            // of client type "control" must be stored.
            val asked = cloud.array("passwordResets").map { it.get("email").asString to it.get("client_type").asString }
            assertEquals(listOf(DEMO_EMAIL to "control"), asked)
        }
    }

    @Test
    fun changeInSettings_checksOldPassword_andNewOneSignsIn() {
        saveLogin()
        returningUser()
        val main = assertOpens(MainActivity::class.java, launch())
        Host.tap(main.findViewById<TabLayout>(R.id.tlMainActivity)!!.getTabAt(1)!!.view)
        Host.waitFor(5_000) { Host.fragments(main).any { it is PreferencesHolderFragment && it.isResumed } }
        Host.tap(main.findViewById<FieldView>(R.id.fieldViewSecurity)!!)
        Host.waitFor(5_000) { Host.fragments(main).any { it is AppSecurityFragment && it.isResumed } }
        Host.tap(main.findViewById<FieldView>(R.id.fieldViewEditPassword)!!)
        Host.waitFor(5_000) { Host.fragments(main).any { it is ChangeCurrentPasswordFragment && it.isResumed } }
        // A local helper that sets the text of a TextInputLayout's inner edit field.
        fun field(id: Int, text: String) = main.findViewById<TextInputLayout>(id)!!.editText!!.setText(text)
        field(R.id.tilPassword, NEW_PASSWORD)
        field(R.id.tilPasswordCopy, NEW_PASSWORD)
        // Both new-password fields match, so only the wrong old password can cause the error read
        // below.
        field(R.id.tilPasswordOld, "not-my-pass-1")
        Host.tap(main.findViewById<ButtonProgress>(R.id.btnChangePass)!!.button!!)
        Host.waitFor(1_000)
        // After a second the error must show on the old-password field; this is the wrong-password
        // message, not a mismatch of the new ones.
        assertEquals(context.getString(R.string.features_error_wrong_password),
            main.findViewById<TextInputLayout>(R.id.tilPasswordOld)!!.error?.toString())

        // Only the old password is corrected; the new ones typed earlier are reused.
        field(R.id.tilPasswordOld, DEMO_PASSWORD)
        Host.tap(main.findViewById<ButtonProgress>(R.id.btnChangePass)!!.button!!)
        // The form closing signals success, and the cloud check below confirms the stored hash
        // changed.
        assertTrue(Host.waitFor { Host.fragments(main).none { it is ChangeCurrentPasswordFragment } })
        synchronized(cloud.lock) {
            // The first account's stored MD5 must now be the new password's.
            assertEquals(StubCloud.md5Hex(NEW_PASSWORD), cloud.passwordMd5(cloud.accounts().first()))
        }

        generateSequence { Host.nextStarted() }.count() // Main's notification-permission request, unanswered
        LoginLogoutManager.logOut(context)
        // After logOut, a fresh launch must return to the login screen.
        val login = assertOpens(LoginActivity::class.java, launch())
        signIn(login, DEMO_EMAIL, NEW_PASSWORD)
        // The sign-in is given up to 20 seconds to reach the main screen.
        assertOpens(MainActivity::class.java, Host.openNext(20_000))
    }

    companion object {
        /**
         * Differs from DEMO_PASSWORD, so a sign-in with it only succeeds after the change is
         * stored.
         */
        const val NEW_PASSWORD = "new-pass-22"
    }
}
