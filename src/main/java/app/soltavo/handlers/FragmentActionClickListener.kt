/*
 * Click listener whose integer action picks a branch; each branch casts the stored fragment to the
 * screen type it belongs to and acts for that screen. A code paired with the wrong fragment type
 * throws ClassCastException on click. Codes 0 to 3 are explicit, and any other value is treated as
 * the guest engineers list.
 */
package app.soltavo.handlers

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.soltavo.SoltaVoCurrentFragment
import org.dorbezo.ismcpro.presentation.mainactivity.PinProposeDialogFragment
import org.dorbezo.ismcpro.presentation.settings.PreferencesHolderFragment
import org.dorbezo.ismcpro.presentation.settings.appearance.AppAppearanceFragment
import org.dorbezo.ismcpro.presentation.settings.notifications.geofence.services.GeofenceManager
import org.dorbezo.ismcpro.presentation.settings.notifications.geofence.views.GeofenceManualFragment
import org.dorbezo.ismcpro.presentation.settings.notifications.geofence.views.GeofencePermissionsDialogFragment
import org.dorbezo.ismcpro.presentation.settings.notifications.geofence.views.GeofenceSettingsFragment
import org.dorbezo.ismcpro.presentation.settings.service.GuestEngineersListFragment
import org.dorbezo.ismcpro.presentation.support.LetterToSupportFragment
import org.dorbezo.ismcpro.utils.CommonStatesDialogFragment
import org.dorbezo.ismcpro.utils.FragmentManagementHelper
import org.dorbezo.ismcpro.utils.supportFragmentManager

class FragmentActionClickListener(private val action: Int, private val fragment: Fragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // This local val shadows the constructor property with the cast type.
                val fragment = (fragment as SoltaVoCurrentFragment)
                val mail = fragment.soltaVo.systemEmail
                // When there is no system email, the support letter gets an empty recipient array
                // rather than a null entry.
                val strings = if (mail != null) arrayOf(mail) else emptyArray<String>()
                FragmentManagementHelper.openFragment(
                    LetterToSupportFragment.newInstance(strings),
                    fragment.activity!!.supportFragmentManager,
                    R.id.container
                )
            }

            1 -> {
                val fragment = (fragment as PinProposeDialogFragment)
                // The state-loss dismiss avoids failing when the host's state has already been
                // saved.
                fragment.dismissAllowingStateLoss()
            }

            2 -> {
                val fragment = (fragment as PreferencesHolderFragment)
                fragment.openFragment(AppAppearanceFragment())
            }

            3 -> {
                val fragment = (fragment as GeofenceManualFragment)
                val context = fragment.requireContext()
                // If the location permissions are granted, the manual page is left and geofence
                // settings are opened; otherwise the permissions dialog is shown.
                if (GeofenceManager.permissionsGranted(
                        context,
                        GeofenceManager.GEOFENCE_LOCATION_PERMISSIONS
                    )
                ) {
                    (fragment.activity as? AppCompatActivity)?.onBackPressed()
                    // The back press runs before settings are opened; activity!! throws if the
                    // fragment has been detached.
                    FragmentManagementHelper.openFragment(
                        GeofenceSettingsFragment(),
                        fragment.activity!!.supportFragmentManager,
                        R.id.container
                    )
                } else CommonStatesDialogFragment.commitWithAllowingStateLoss(
                    GeofencePermissionsDialogFragment(), fragment.supportFragmentManager
                )
            }

            else -> {
                val fragment = (fragment as GuestEngineersListFragment)
                // With no activity attached, the click does nothing.
                fragment.activity?.onBackPressed()
            }
        }

    }
}
