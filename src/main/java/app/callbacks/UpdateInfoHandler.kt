/*
 * If the activity reports a stalled immediate update, it requests that update again. Otherwise, a
 * DOWNLOADED install status shows the complete-update snackbar. Other states do nothing.
 */
package app.callbacks

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.InstallStatus
import org.dorbezo.ismcpro.presentation.mainactivity.MainActivity

class UpdateInfoHandler(private val activity: MainActivity): (AppUpdateInfo) -> Unit {
    override fun invoke(it: AppUpdateInfo) {
        if (activity.isImmediateUpdateStalled(it)) activity.requestImmediateUpdate()
        else if (it.installStatus() == InstallStatus.DOWNLOADED) activity.popupSnackbarForCompleteUpdate()
    }
}
