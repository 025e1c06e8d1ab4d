/*
 * Passes the update info to the activity's checkForUpdate only when availability is
 * UPDATE_AVAILABLE; any other state is ignored.
 */
package app.callbacks

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.UpdateAvailability.UPDATE_AVAILABLE
import org.dorbezo.ismcpro.presentation.mainactivity.MainActivity

class UpdateAvailabilityHandler(private val activity: MainActivity): (AppUpdateInfo) -> Unit {
    override fun invoke(it: AppUpdateInfo) { if (it.updateAvailability() == UPDATE_AVAILABLE) activity.checkForUpdate(it) }
}
