/*
 * Zero-argument callback that forwards to the activity's signInAction.
 */
package app.login.callbacks

import org.dorbezo.ismcpro.presentation.login.LoginActivity

internal class SignInAction(private val activity: LoginActivity) : () -> Unit {

    override fun invoke() {
        activity.signInAction()
    }
}
