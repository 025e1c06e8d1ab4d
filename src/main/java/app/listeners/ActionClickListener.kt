/*
 * Routes clicks to one of six actions chosen by the constructor's kind, casting target to the type
 * that branch expects, so a kind paired with another target type fails the cast. Kinds 0 to 4 have
 * their own branches and every other value deletes the PIN through the view model.
 */
package app.listeners

import android.view.View
import app.soltavo.handlers.RefuseReadTokenHandler
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.data.PanelSingleRepository
import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.presentation.soltavo.SoltaVoCurrentFragment
import org.dorbezo.ismcpro.presentation.soltavo.ApplicationRefuseReadFragment
import org.dorbezo.ismcpro.presentation.history.events.AuthorizedUser
import org.dorbezo.ismcpro.presentation.settings.PreferencesHolderFragment
import org.dorbezo.ismcpro.presentation.settings.panelsettings.PanelDevicesFragment
import org.dorbezo.ismcpro.presentation.settings.service.AddJalvaNexFragment
import org.dorbezo.ismcpro.presentation.settings.service.JalvaNexInfoFragment
import org.dorbezo.ismcpro.presentation.useraccess.edit.UserAccessEditPinFragment
import org.dorbezo.ismcpro.utils.FragmentManagementHelper

class ActionClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            // The field is cleared and resetInput runs only when editText is non-null; otherwise
            // the click does nothing.
            0 -> { val h = target as ManualGeofenceFragmentHolder; h.editText?.let { it.text?.clear(); h.resetInput() } }
            1 -> { val f = target as SoltaVoCurrentFragment; FragmentManagementHelper.openFragment(AddJalvaNexFragment.newInstance(f.logo, f.soltaVoId),f.activity?.supportFragmentManager!!,R.id.container) }
            // The progress indicator starts before the token request, and the handler receives
            // both the binding and the fragment.
            2 -> { val f = target as ApplicationRefuseReadFragment; val binding = f.binding; binding.btnProgressAction.showProgress(); AuthorizedUser.getToken(RefuseReadTokenHandler(binding, f)) }
            // Panel devices open only when a panel is selected and its data is present, and the
            // new fragment gets a copy of the selected panel.
            3 -> { val f = target as PreferencesHolderFragment; if (PanelsRepository.selectedPanel != null && PanelSingleRepository.panel.isDataPresent()) f.openFragment(PanelDevicesFragment.newInstance(PanelsRepository.selectedPanel?.copy())) }
            4 -> { val f = target as JalvaNexInfoFragment; f.activity?.onBackPressed() }
            else -> { val f = target as UserAccessEditPinFragment; f.viewModel.processDeletePinOperation() }
        }
    }
}
