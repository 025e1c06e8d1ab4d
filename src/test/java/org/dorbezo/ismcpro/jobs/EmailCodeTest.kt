/*
 * Checks two things on the email-confirmation screen of an unverified demo account. First, the
 * resend button stays hidden for about twenty seconds after the code is sent on opening. Second, a
 * link carrying a wrong code shows the cloud's 400 error and leaves the account unverified.
 * Main-looper time is moved forward with Robolectric's idleFor instead of sleeping, and the
 * cloud's sentCodes count confirms each request reached the server.
 */
package org.dorbezo.ismcpro.jobs

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.core.view.isVisible
import java.time.Duration
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.ButtonProgress
import org.dorbezo.ismcpro.presentation.emailconfirmation.EmailConfirmationActivity
import org.dorbezo.ismcpro.presentation.login.LoginActivity
import org.dorbezo.ismcpro.stubs.Host
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EmailCodeTest : CloudTest() {
    @Test
    fun resendWaitsTwentySeconds_andAWrongCodeShowsTheCloudsError() {
        // Marking the first account unverified is what routes sign-in to the confirmation screen.
        synchronized(cloud.lock) { cloud.accounts().first().addProperty("email_verified", false) }
        signIn(assertOpens(LoginActivity::class.java, launch()), DEMO_EMAIL, DEMO_PASSWORD)
        val confirm = assertOpens(EmailConfirmationActivity::class.java, Host.openNext(20_000))
        fun codesSent() = synchronized(cloud.lock) { cloud.array("sentCodes").size }
        assertTrue(Host.waitFor { codesSent() == 1 })

        // The screen asked for a code on opening; resending waits out the cooldown.
        val resend = confirm.findViewById<ButtonProgress>(R.id.btnResendConfirmationEmail)!!
        // After 18 s the button must still be hidden, and by 21 s it must be visible, which
        // brackets a cooldown of about twenty seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(18))
        Host.waitFor(300)
        assertFalse(resend.isVisible)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(Host.waitFor { resend.isVisible })
        Host.tap(resend.button!!)
        assertTrue(Host.waitFor { codesSent() == 2 && !resend.isVisible })

        val wrong = Host.open(Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/confirm?code=000000"))
            .setClass(context, EmailConfirmationActivity::class.java))
        // Code 000000 is expected to be refused, and the cloud's 400 message must appear on the
        // newly opened screen.
        assertTrue(Host.waitFor { context.getString(R.string.feature_error_code_400) in Host.texts(wrong) })
        assertTrue(wrong.findViewById<View>(R.id.confirmationErrorBlock)!!.isVisible)
        synchronized(cloud.lock) { assertFalse(cloud.accounts().first().get("email_verified").asBoolean) }
    }
}
