/*
 * Handles confirm-style clicks for several screens, with `kind` choosing both the action and the
 * type `target` is cast to when the click happens. Values other than 0 to 3 go to
 * CameraRemovingDF's first-button handler. Kind 2 runs the arm-part flow: it checks the view model
 * and the panel connection, then collects the groups to arm. It then either shows a warning dialog
 * listing the groups with issues or arms at once.
 */
package app.soltavo.handlers

import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.view.View
import app.groups.callbacks.MultiGroupRefreshAction
import org.dorbezo.ismcpro.data.CachedSessionDataManager
import org.dorbezo.ismcpro.presentation.soltavo.ApplicationCreationFragment
import org.dorbezo.ismcpro.presentation.emailconfirmation.EmailConfirmationActivity
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.GroupStateWarningDialogFragment
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.MultiGroupControlFragment
import org.dorbezo.ismcpro.presentation.settings.notifications.NotificationSettingsFragment
import org.dorbezo.ismcpro.presentation.settings.notifications.pushsettings.PushSettingsFragment
import org.dorbezo.ismcpro.presentation.video.dialogs.CameraRemovingDF
import org.dorbezo.ismcpro.utils.CommonStatesDialogFragment.commitWithAllowingStateLoss
import org.dorbezo.ismcpro.utils.supportFragmentManager

class ConfirmClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> (target as ApplicationCreationFragment).closePage()
            // Requests the confirmation code again only while the view model allows a resend;
            // otherwise the click is ignored.
            1 -> (target as EmailConfirmationActivity).let {activity -> if(activity.viewModel.canResendEmail)
            {
                activity.viewModel.requestConfirmationCode()
            }}
            2 -> (target as MultiGroupControlFragment).let { fragment ->
                val viewModel = fragment.viewModel
                // Both conditions must hold. If either fails, or no groups are selected, the click
                // does nothing.
                if (viewModel.isPossibleToPressArmPart() && CachedSessionDataManager.isConnectedToPanel()) {
                    val selectedGroups = viewModel.groupsToArmPart()
                    if (selectedGroups.isNotEmpty()){
                        val groupIndexesWithIssues = viewModel.selectedGroupsWithIssuesIndexes(selectedGroups)
                        // If any selected group has issues, the warning dialog opens instead of
                        // arming. It gets a refresh action bound to this fragment.
                        if (groupIndexesWithIssues.isNotEmpty()) {
                            commitWithAllowingStateLoss(
                                GroupStateWarningDialogFragment.newInstance(
                                    groupIndexesWithIssues,
                                    MultiGroupRefreshAction(fragment)
                                ),
                                fragment.supportFragmentManager
                            )
                        } else
                            fragment.armStay()
                    }
                }
            }
            3 -> (target as NotificationSettingsFragment).let {
                // From Android 8.0 (O) there is a system notification settings screen for each
                // app; older versions fall back to the in-app push settings page.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    // The package extra tells the system screen which app's settings to show.
                    val intent: Intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, it.requireContext().packageName)
                    it.startActivity(intent)
                } else {
                    it.openFragment(PushSettingsFragment())
                }
            }
            else -> CameraRemovingDF.handleFirstButtonClick(target as CameraRemovingDF, v)
        }

    }
}
