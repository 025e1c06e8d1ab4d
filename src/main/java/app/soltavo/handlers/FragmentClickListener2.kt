/*
 * One click listener shared by several screens, where the integer type picks both the action and
 * the class that fragment is cast to. Types 0, 1, 2 and 4 dismiss a dialog with state loss
 * allowed. Type 3 opens the about screen inside the preferences holder. Any other value treats the
 * fragment as ServiceFragment and may open the SoltaVo holder.
 */
package app.soltavo.handlers

import android.view.View
import androidx.fragment.app.Fragment
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.data.CachedSessionDataManager
import org.dorbezo.ismcpro.presentation.soltavo.SoltaVoHolderFragment
import org.dorbezo.ismcpro.presentation.soltavo.SoltaVoInfoDialogFragment
import org.dorbezo.ismcpro.presentation.history.FilterEventsDialogFragment
import org.dorbezo.ismcpro.presentation.mainactivity.PinProposeDialogFragment
import org.dorbezo.ismcpro.presentation.settings.PreferencesHolderFragment
import org.dorbezo.ismcpro.presentation.settings.about.AboutAppFragment
import org.dorbezo.ismcpro.presentation.settings.notifications.geofence.views.GeofencePermissionsDialogFragment
import org.dorbezo.ismcpro.presentation.settings.service.ServiceFragment
import org.dorbezo.ismcpro.utils.FragmentManagementHelper

class FragmentClickListener2(
    private val type: Int,
    private val fragment: Fragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        // A type that doesn't match its fragment's class fails with ClassCastException when
        // clicked, not when constructed.
        when(type) {
            0 -> (fragment as SoltaVoInfoDialogFragment).dismissAllowingStateLoss()
            1 -> (fragment as FilterEventsDialogFragment).dismissAllowingStateLoss()
            2 -> (fragment as PinProposeDialogFragment).dismissAllowingStateLoss()
            3 -> (fragment as PreferencesHolderFragment).openFragment(AboutAppFragment())
            4 -> (fragment as GeofencePermissionsDialogFragment).dismissAllowingStateLoss()
            else -> {
                val serviceFragment = fragment as ServiceFragment
                // The SoltaVo holder opens only while the cached session reports the panel
                // reachable; otherwise the click does nothing. The !! throws if the fragment has
                // no activity.
                if (!CachedSessionDataManager.unableToConnectToPanel)
                    FragmentManagementHelper.openFragment(
                        SoltaVoHolderFragment.newInstance(null, null),
                        serviceFragment.activity?.supportFragmentManager!!,
                        R.id.container
                    )
            }
        }
    }
}
