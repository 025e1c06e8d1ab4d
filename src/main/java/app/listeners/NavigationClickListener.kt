/*
 * Handles navigation clicks the same way: kind picks a branch and target is cast to that branch's
 * type. Kinds 0 to 5 are explicit and any other value treats target as a
 * GuestEngineersListFragment. Most branches open a screen or dialog, while kinds 3 and 5 close the
 * current one.
 */
package app.listeners

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.soltavo.handlers.CountrySelectionReference
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.data.PanelSingleRepository
import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.presentation.soltavo.SoltaVoCurrentFragment
import org.dorbezo.ismcpro.presentation.soltavo.AutonomousAlarmServerFragment
import org.dorbezo.ismcpro.presentation.soltavo.SelectSoltaVoCountryDialogFragment
import org.dorbezo.ismcpro.presentation.mainactivity.PinProposeDialogFragment
import org.dorbezo.ismcpro.presentation.settings.PreferencesHolderFragment
import org.dorbezo.ismcpro.presentation.settings.notifications.geofence.views.GeofenceManualFragment
import org.dorbezo.ismcpro.presentation.settings.panelsettings.PanelInfoFragment
import org.dorbezo.ismcpro.presentation.settings.service.AddJalvaNexFragment
import org.dorbezo.ismcpro.presentation.settings.service.GuestEngineersListFragment
import org.dorbezo.ismcpro.utils.FragmentManagementHelper

class NavigationClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // In the fallback branch, an autonomous list opens the autonomous add form with only the
        // logo, and any other list also passes soltaVoId.
        when (kind) {
            0 -> { val h = target as PanelSettingsHolder; h.showPanelSettings() }
            // The guest engineer info is null when the fragment has no panel.
            1 -> { val f = target as SoltaVoCurrentFragment; FragmentManagementHelper.openFragment(GuestEngineersListFragment.newInstance(f.panel?.guestEngineersInfo,f.logo,f.soltaVoId),f.activity?.supportFragmentManager!!,R.id.container) }
            // The country dialog gets a reference that wraps this fragment.
            2 -> { val f = target as AutonomousAlarmServerFragment; f.openDialogFragment(SelectSoltaVoCountryDialogFragment.newInstance(CountrySelectionReference(f))) }
            // The confirm callback runs before the dialog is dismissed.
            3 -> { val f = target as PinProposeDialogFragment; f.onConfirmAction.invoke(); f.dismissAllowingStateLoss() }
            4 -> { val f = target as PreferencesHolderFragment; if (PanelsRepository.selectedPanel != null && PanelSingleRepository.panel.isDataPresent()) f.openFragment(PanelInfoFragment.newInstance(PanelsRepository.selectedPanel?.copy())) }
            // Back navigation happens only when the hosting activity is an AppCompatActivity.
            5 -> { val f = target as GeofenceManualFragment; (f.activity as? AppCompatActivity)?.onBackPressed() }
            else -> { val f = target as GuestEngineersListFragment; FragmentManagementHelper.openFragment(if (f.autonomous) AddJalvaNexFragment.newInstanceAutonomous(f.logo) else AddJalvaNexFragment.newInstance(f.logo, f.soltaVoId),f.activity?.supportFragmentManager!!,R.id.container) }
        }
    }
}
