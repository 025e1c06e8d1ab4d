/*
 * One click listener class serves several screens. The integer action picks a branch, and that
 * branch casts target to the type it expects before closing, dismissing or opening a page. Each
 * action code must be paired with a matching target, because a mismatch throws ClassCastException
 * on click rather than at construction. Codes 0 to 5 are handled explicitly, and every other value
 * falls to the invitation-status branch. The clicked view is never read.
 */
package app.soltavo.handlers

import android.view.View
import androidx.lifecycle.ViewModelProvider
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.soltavo.SoltaVoCurrentFragment
import org.dorbezo.ismcpro.presentation.soltavo.AutonomousAlarmServerFragment
import org.dorbezo.ismcpro.presentation.group.dialog.FailedCommandDialogFragment
import org.dorbezo.ismcpro.presentation.mainactivity.NoInternetActivity
import org.dorbezo.ismcpro.presentation.mainactivity.NoInternetViewModel
import org.dorbezo.ismcpro.presentation.settings.PreferencesHolderFragment
import org.dorbezo.ismcpro.presentation.settings.appsecurity.AppSecurityFragment
import org.dorbezo.ismcpro.presentation.settings.notifications.geofence.views.GeofenceAdvertFragment
import org.dorbezo.ismcpro.presentation.settings.notifications.geofence.views.GeofenceManualFragment
import org.dorbezo.ismcpro.presentation.settings.service.JalvaNexInvitationStatusChangedFragment
import org.dorbezo.ismcpro.presentation.settings.service.ServiceFragment
import org.dorbezo.ismcpro.utils.FragmentManagementHelper

/**
 * target is held as Any so one constructor fits every screen; its real type is checked only when
 * onClick runs.
 */
class ActionClickListener(private val target: Any, private val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val fragment = (target as SoltaVoCurrentFragment)
                fragment.closePage()
            }

            1 -> {
                val fragment = (target as AutonomousAlarmServerFragment)
                // The fragment goes back through its host activity; if the fragment is detached,
                // activity is null and the click does nothing.
                fragment.activity?.onBackPressed()
            }

            2 -> {
                val dialogFragment =
                    (target as FailedCommandDialogFragment)
                // The state-loss variant lets the dismiss proceed even after the host's state has
                // been saved.
                dialogFragment.dismissAllowingStateLoss()
            }

            3 -> {
                val activity = target as NoInternetActivity
                // The activity's own view model: the provider returns the instance it holds.
                ViewModelProvider(activity).get(NoInternetViewModel::class.java).processLogOut()
            }

            4 -> {
                val fragment = (target as PreferencesHolderFragment)
                // The security settings page is opened through the holder fragment's own
                // openFragment.
                fragment.openFragment(AppSecurityFragment())
            }

            5 -> {
                val fragment = (target as GeofenceAdvertFragment)
                // The advert page is closed first and the manual page is then opened in
                // R.id.container; the later activity!! throws if the fragment is no longer
                // attached.
                FragmentManagementHelper.closeLastFragmentInBackStack(fragment.activity?.supportFragmentManager)
                FragmentManagementHelper.openFragment(
                    GeofenceManualFragment(),
                    fragment.activity!!.supportFragmentManager,
                    R.id.container
                )
            }

            else -> {
                val fragment = (target as JalvaNexInvitationStatusChangedFragment)
                // Autonomous mode resets to the service page. Otherwise it resets to the station
                // page, rebuilt from the fragment's soltaVoId and logo.
                if (fragment.autonomous) {
                    FragmentManagementHelper.closeAllFragmentsAndOpenProvided(
                        ServiceFragment(),
                        fragment.activity!!.supportFragmentManager,
                        R.id.container
                    )
                } else
                    FragmentManagementHelper.closeAllFragmentsAndOpenProvided(
                        SoltaVoCurrentFragment.newInstance(
                            fragment.soltaVoId,
                            fragment.logo
                        ),
                        fragment.activity!!.supportFragmentManager,
                        R.id.container
                    )
            }
        }

    }
}
