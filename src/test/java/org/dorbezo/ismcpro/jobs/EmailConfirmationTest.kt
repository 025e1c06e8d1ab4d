/*
 * Signs in with an account made unverified and reads the code the cloud recorded in sentCodes. It
 * then opens the confirmation activity from a view intent carrying that code, as a link in the
 * mail would. The journey must end on MainActivity with the account marked verified.
 */
package org.dorbezo.ismcpro.jobs

import android.content.Intent
import android.net.Uri
import org.dorbezo.ismcpro.presentation.emailconfirmation.EmailConfirmationActivity
import org.dorbezo.ismcpro.presentation.login.LoginActivity
import org.dorbezo.ismcpro.presentation.mainactivity.MainActivity
import org.dorbezo.ismcpro.stubs.Host
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EmailConfirmationTest : CloudTest() {
    @Test
    fun unverifiedAccount_confirmsWithMailedCode_andOpensMain() {
        synchronized(cloud.lock) { cloud.accounts().first().addProperty("email_verified", false) }
        val login = assertOpens(LoginActivity::class.java, launch())
        signIn(login, DEMO_EMAIL, DEMO_PASSWORD)
        assertOpens(EmailConfirmationActivity::class.java, Host.openNext(20_000))
        // Takes the last email-type entry, so a resent code replaces an earlier one. The result is
        // null until the screen has requested a code.
        fun mailedCode() = synchronized(cloud.lock) {
            cloud.array("sentCodes").lastOrNull { it.get("type").asString == "email" }?.get("code")?.asString
        }
        assertTrue(Host.waitFor { mailedCode() != null })

        // The user follows the link in the mail, which carries the code.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/confirm?code=${mailedCode()}"))
            .setClass(context, EmailConfirmationActivity::class.java)
        Host.open(link)
        assertOpens(MainActivity::class.java, Host.openNext(20_000))
        synchronized(cloud.lock) { assertTrue(cloud.accounts().first().get("email_verified").asBoolean) }
    }
}
