/*
 * Click listener for navigation steps on several screens, chosen by the integer action. Each
 * branch casts the stored fragment to its expected type, so a wrong pairing throws
 * ClassCastException. Codes 0 to 4 are explicit, and any other code is treated as the
 * password-change screen.
 */
package app.soltavo.handlers

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.model.ApplicationModel
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.soltavo.SoltaVoWithApplicationFragment
import org.dorbezo.ismcpro.presentation.soltavo.ApplicationReadFragment
import org.dorbezo.ismcpro.presentation.basic.BaseComposeDialogFragment
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.GroupStateWarningDialogFragment
import org.dorbezo.ismcpro.presentation.settings.appearance.ChangeMainScreenAppearanceFragment
import org.dorbezo.ismcpro.presentation.settings.notifications.geofence.views.GeofenceSettingsFragment
import org.dorbezo.ismcpro.presentation.user.ChangeCurrentPasswordFragment
import org.dorbezo.ismcpro.utils.FragmentManagementHelper
import org.dorbezo.ismcpro.utils.MainAppearanceHelper

class NavigationClickListener(private val action: Int, private val fragment: Fragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // The bare cast smart-casts fragment for the rest of this branch.
                fragment as SoltaVoWithApplicationFragment
                // A missing application is replaced by an empty ApplicationModel, so the read page
                // in this branch always receives a model.
                val application = fragment.application ?: ApplicationModel()
                val soltaVo = fragment.soltaVo
                FragmentManagementHelper.openFragment(
                    ApplicationReadFragment.newInstance(application, soltaVo, fragment.logo),
                    fragment.activity!!.supportFragmentManager,
                    R.id.container
                )
            }

            1 -> {
                fragment as BaseComposeDialogFragment
                fragment.dismissAllowingStateLoss()
            }

            2 -> {
                fragment as GroupStateWarningDialogFragment
                fragment.dismissAllowingStateLoss()
            }

            3 -> {
                val fragment = (fragment as ChangeMainScreenAppearanceFragment)
                // The single-group radio button's state is the saved choice: checked saves true,
                // unchecked saves false.
                val checked = fragment.binding.rbSingleGroup.isChecked
                Preferences(fragment.requireContext()).saveSingleAppearance(checked)
                FragmentManagementHelper.closeLastFragmentInBackStack(fragment.activity?.supportFragmentManager)
                // The setting is saved and the page closed before updateSubscription is published,
                // so subscribers can read the new value.
                MainAppearanceHelper.updateSubscription.onNext(true)
            }

            4 -> {
                fragment as GeofenceSettingsFragment
                (fragment.activity as? AppCompatActivity)?.onBackPressed()
            }

            else -> {
                fragment as ChangeCurrentPasswordFragment
                // The click does nothing when the fragment has no activity.
                fragment.activity?.onBackPressed()
            }
        }
    }
}
