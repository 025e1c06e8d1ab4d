/*
 * Observer callback that maps a boolean progress flag onto the activity's showProgress or
 * hideProgress.
 */
package app.login.callbacks

import org.dorbezo.ismcpro.presentation.login.LoginActivity

/**
 * Show/hide progress
 */
internal class ProgressVisibilityHandler(private val activity: LoginActivity) : (Boolean) -> Unit {

    override fun invoke(showProgress: Boolean) {
        val activity = this.activity
        // No state is kept here, so a repeated value repeats the same call.
        if (showProgress) {
            activity.showProgress()
        } else {
            activity.hideProgress()
        }
    }
}
