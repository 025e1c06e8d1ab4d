/*
 * Routes a click, chosen by the action integer, to one of four fragment flows: replacing the whole
 * stack with a SoltaVoWithApplicationFragment, arming the selected groups away after checking for
 * warnings, showing an account deletion dialog for the last saved user, or handing the view to
 * CameraAdditionDialogFragment. Each branch casts the fragment to its own type, so a mismatched
 * action and fragment pairing throws ClassCastException. Dialogs are committed with state loss
 * allowed through CommonStatesDialogFragment.
 */
package app.soltavo.handlers

import android.view.View
import androidx.fragment.app.Fragment
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.data.CachedSessionDataManager
import org.dorbezo.ismcpro.model.panelState.GroupPanelStates
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.soltavo.SoltaVoWithApplicationFragment
import org.dorbezo.ismcpro.presentation.soltavo.ApplicationCreatedFragment
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.GroupStateWarningDialogFragment
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.MultiGroupControlFragment
import org.dorbezo.ismcpro.presentation.settings.DeleteAccountDialogFragment
import org.dorbezo.ismcpro.presentation.settings.appsecurity.AppSecurityFragment
import org.dorbezo.ismcpro.presentation.video.dialogs.CameraAdditionDialogFragment
import org.dorbezo.ismcpro.utils.CommonStatesDialogFragment
import org.dorbezo.ismcpro.utils.FragmentManagementHelper
import org.dorbezo.ismcpro.utils.supportFragmentManager
import app.groups.callbacks.GroupsReloadAction

class FragmentDialogClickListener(private val action: Int, private val fragment: Fragment) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            // Reads soltaVo, logo and applicationCreated from the ApplicationCreatedFragment
            // receiver, then closes all fragments and puts the new one in R.id.container.
            0 -> run {
                with(fragment as ApplicationCreatedFragment) {
                    val fragm: Fragment = SoltaVoWithApplicationFragment.newInstance(
                        soltaVo, logo, applicationCreated
                    )
                    FragmentManagementHelper.closeAllFragmentsAndOpenProvided(
                        fragm, activity!!.supportFragmentManager, R.id.container
                    )
                }
            }
            1 -> run {
                val fragm = fragment as MultiGroupControlFragment
                // Nothing happens unless the view model allows arming and the session is connected
                // to the panel; an empty selection also ends the click silently.
                if (!fragm.viewModel.isPossibleToPressArmFull() ||
                    !CachedSessionDataManager.isConnectedToPanel()
                ) return

                val selectedGroups: List<GroupPanelStates> = fragm.viewModel.groupsToArmAway()

                if (selectedGroups.isNotEmpty()) {
                    val selectedGroupsWithIssues =
                        fragm.viewModel.selectedGroupsWithIssuesIndexes(selectedGroups)
                    // When any selected group reports issues, a warning dialog carrying a
                    // GroupsReloadAction for the fragment is shown instead of arming; otherwise
                    // armAway runs directly.
                    if (selectedGroupsWithIssues.isNotEmpty()) {
                        val dialog = GroupStateWarningDialogFragment.newInstance(
                            selectedGroupsWithIssues,
                            GroupsReloadAction(
                                fragm
                            )
                        )
                        CommonStatesDialogFragment.commitWithAllowingStateLoss(dialog, fragm.supportFragmentManager)
                    } else {
                        fragm.armAway()
                    }
                }
            }
            2 -> run {
                val fragm = fragment as AppSecurityFragment
                // With no context or no saved user, the chain stops and no dialog is shown.
                val user = fragm.context?.let { Preferences(it).lastSavedUserInfo }
                user?.let { DeleteAccountDialogFragment.newInstance(it) }
                    ?.let { CommonStatesDialogFragment.commitWithAllowingStateLoss(it, fragm.supportFragmentManager) }
            }
            else -> CameraAdditionDialogFragment.handleViewClick(fragment as CameraAdditionDialogFragment, v)
        }
    }
}
