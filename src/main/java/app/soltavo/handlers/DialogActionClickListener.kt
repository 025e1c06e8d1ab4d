/*
 * Handles a button click in one of several dialogs and screens, picking the behaviour by actionId
 * and casting the held fragment to the type that id expects. Ids 0 to 6 each go with one fragment
 * class, and every other id goes to CameraInfoFragment's reject handler.
 * FragmentActionClickListener2 maps each of these ids to the same fragment types.
 */
package app.soltavo.handlers

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.soltavo.SoltaVoInfoDialogFragment
import org.dorbezo.ismcpro.presentation.soltavo.ApplicationCreationFragment
import org.dorbezo.ismcpro.presentation.soltavo.CountryConfirmationDialogFragment
import org.dorbezo.ismcpro.presentation.history.FilterEventsDialogFragment
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.FailedGroupCommandDialogFragment
import org.dorbezo.ismcpro.presentation.settings.about.AboutAppFragment
import org.dorbezo.ismcpro.presentation.settings.notifications.geofence.services.GeofenceManager
import org.dorbezo.ismcpro.presentation.settings.notifications.geofence.views.GeofencePermissionsDialogFragment
import org.dorbezo.ismcpro.presentation.settings.service.AddJalvaNexFragment
import org.dorbezo.ismcpro.presentation.settings.service.ServiceFragment
import org.dorbezo.ismcpro.presentation.video.CameraInfoFragment
import org.dorbezo.ismcpro.utils.FragmentManagementHelper

class DialogActionClickListener(val actionId: Int, val fragment: Fragment) : View.OnClickListener {

	override fun onClick(view: View?) {
		// A fragment of the wrong type for its id makes the cast throw ClassCastException.
		when (actionId) {
			0 -> {
				(fragment as SoltaVoInfoDialogFragment).run {
					// Opens application creation with this dialog's SoltaVo and logo before the
					// dialog is dismissed. dismissAllowingStateLoss does not throw if the state
					// was already saved.
					FragmentManagementHelper.openFragment(ApplicationCreationFragment.newInstance(soltaVo, logo),
						activity?.supportFragmentManager!!,
						R.id.container)
					dismissAllowingStateLoss()
				}
			}
			1 -> {
				(fragment as CountryConfirmationDialogFragment).run {
					// The deny callback runs before the dialog closes.
					onDenyAction()
					dismissAllowingStateLoss()
				}
			}
			2 -> {
				(fragment as FilterEventsDialogFragment).dismissAllowingStateLoss()
			}
			3 -> {
				(fragment as FailedGroupCommandDialogFragment).dismissAllowingStateLoss()
			}
			4 -> {
				val activity = (fragment as AboutAppFragment).activity
				// Back is pressed only when the host is an AppCompatActivity. With any other host,
				// or none, the click does nothing.
				if (activity is AppCompatActivity)
					activity.onBackPressed()
			}
			// Starts the foreground location permission request and leaves the dialog open.
			5 -> {
				(fragment as GeofencePermissionsDialogFragment).permissionsLauncher.launch(GeofenceManager.LOCATION_PERMISSIONS_FOREGROUND)
			}
			6 -> {
				(fragment as ServiceFragment).run {
					// Opens the autonomous add screen with a null argument on top of the service
					// screen.
					FragmentManagementHelper.openFragment(
						AddJalvaNexFragment.newInstanceAutonomous(null),
						activity?.supportFragmentManager!!,
						R.id.container
					)
				}
			}
			else -> {
				// The view is passed on as received, so it may be null.
				CameraInfoFragment.onRejectClick(fragment as CameraInfoFragment, view)
			}
		}
	}

}
