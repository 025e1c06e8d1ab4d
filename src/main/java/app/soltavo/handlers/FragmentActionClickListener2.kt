/*
 * Handles the confirming button of the same set of dialogs and screens, picking the behaviour by
 * actionId and casting the held fragment to the type that id expects. Ids 0 to 6 match the
 * fragment types used by DialogActionClickListener, and every other id goes to
 * CameraInfoFragment's accept handler.
 */
package app.soltavo.handlers

import android.view.View
import androidx.fragment.app.Fragment
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.presentation.soltavo.SoltaVoInfoDialogFragment
import org.dorbezo.ismcpro.presentation.soltavo.CountryConfirmationDialogFragment
import org.dorbezo.ismcpro.presentation.history.FilterEventsDialogFragment
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.FailedGroupCommandDialogFragment
import org.dorbezo.ismcpro.presentation.settings.about.AboutAppFragment
import org.dorbezo.ismcpro.presentation.settings.notifications.geofence.views.GeofencePermissionsDialogFragment
import org.dorbezo.ismcpro.presentation.settings.service.GuestEngineersListFragment
import org.dorbezo.ismcpro.presentation.settings.service.ServiceFragment
import org.dorbezo.ismcpro.presentation.support.LetterToSupportFragment
import org.dorbezo.ismcpro.presentation.video.CameraInfoFragment
import org.dorbezo.ismcpro.utils.FragmentManagementHelper

class FragmentActionClickListener2(val actionId: Int, val fragment: Fragment)  : View.OnClickListener {

	override fun onClick(v: View?) {
		when (actionId) {
			0 -> {
				(fragment as SoltaVoInfoDialogFragment).dismissAllowingStateLoss()
			}
			1 -> {
				(fragment as CountryConfirmationDialogFragment).run {
					// detectCountry is evaluated first, its result is confirmed, and only then is
					// the dialog dismissed.
					onConfirmAction(detectCountry())
					dismissAllowingStateLoss()
				}
			}
			2 -> {
				(fragment as FilterEventsDialogFragment).run {
					// Maps each option's key to its checked state. When keys repeat, the last one
					// wins: (A,true),(A,false) gives {A=false}. The receiver gets a mutable copy.
					actionOnFinish(filterOptions.map { filterOption -> Pair(filterOption.filterOption, filterOption.isChecked) }.toMap().toMutableMap())
					dismissAllowingStateLoss()
				}
			}
			3 -> {
				(fragment as FailedGroupCommandDialogFragment).dismissAllowingStateLoss()
			}
			// Opens the support letter screen on top of the about screen, which stays in place.
			4 -> {
				(fragment as AboutAppFragment).run {
					FragmentManagementHelper.openFragment(
						LetterToSupportFragment(),
						activity?.supportFragmentManager!!,
						R.id.container
					)
				}
			}
			5 -> {
				(fragment as GeofencePermissionsDialogFragment).dismissAllowingStateLoss()
			}
			6 -> {
				(fragment as ServiceFragment).run {
					// Without a selected panel the click does nothing. The panel is read again
					// below, so a panel cleared between the two reads is passed on as null.
					if (PanelsRepository.selectedPanel != null) {
						FragmentManagementHelper.openFragment(
							GuestEngineersListFragment.newInstanceAutonomous(
								PanelsRepository.selectedPanel?.guestEngineersInfo,
								null
							),
							activity?.supportFragmentManager!!,
							R.id.container
						)
					}
				}
			}
			else -> {
				// The view is passed on as received, so it may be null.
				CameraInfoFragment.onAcceptClick(fragment as CameraInfoFragment, v)
			}
		}
	}

}
