/*
 * Base activity whose subclasses, once created, listen to three AuthorizedUser signals. Each
 * signal opens its own page: password change, login or email confirmation. Each page starts in a
 * fresh task. The handlers are registered through observeExtension in onCreate, so a subclass gets
 * them only if its own onCreate calls super.
 */
package org.dorbezo.ismcpro.presentation.basic

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import org.dorbezo.ismcpro.observeExtension
import org.dorbezo.ismcpro.presentation.emailconfirmation.EmailConfirmationActivity
import org.dorbezo.ismcpro.presentation.history.events.AuthorizedUser
import org.dorbezo.ismcpro.presentation.login.LoginActivity
import org.dorbezo.ismcpro.presentation.user.ChangeUserPasswordActivity

open class AuthorizedActivity: AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AuthorizedUser.shouldChangePassword.observeExtension(this) { openChangePasswordPage() }
        AuthorizedUser.shouldLogin.observeExtension(this) { openLoginPage() }
        AuthorizedUser.shouldConfirm.observeExtension(this) { openConfirmationPage() }
    }

    internal fun openChangePasswordPage() {
        val intent = Intent(this, ChangeUserPasswordActivity::class.java)
        // NEW_TASK together with CLEAR_TASK finishes every activity in the current task before the
        // target starts, so Back cannot return here.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    internal fun openConfirmationPage() {
        val intent = Intent(this, EmailConfirmationActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    internal fun openLoginPage() {
        // Unlike the other two pages, this one is built from the application context; the NEW_TASK
        // flag is what allows starting an activity from a non-activity context.
        val intent = Intent(applicationContext, LoginActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }
}
