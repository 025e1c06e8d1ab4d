/*
 * Routes one click handler to many screens. The selector picks a branch, and that branch casts
 * target to the screen class it expects and calls into it. Values 0 to 6 each have their own
 * branch, and any other value cancels PIN editing. Each caller must pair the selector with the
 * matching target type; a mismatch throws ClassCastException only when the click happens.
 */
package app.soltavo.handlers

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import jalvanex.RevokeAccessResultHandler
import jalvanex.ShowRevokeAccessProgress
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.data.CachedSessionDataManager
import org.dorbezo.ismcpro.presentation.soltavo.SoltaVoCurrentFragment
import org.dorbezo.ismcpro.presentation.soltavo.ApplicationRefuseCreationFragment
import org.dorbezo.ismcpro.presentation.soltavo.ApplicationRefuseReadFragment
import org.dorbezo.ismcpro.presentation.group.dialog.FailedCommandDialogFragment
import org.dorbezo.ismcpro.presentation.mainactivity.NoInternetActivity
import org.dorbezo.ismcpro.presentation.mainactivity.NoInternetViewModel
import org.dorbezo.ismcpro.presentation.settings.PreferencesHolderFragment
import org.dorbezo.ismcpro.presentation.settings.notifications.geofence.views.GeofenceAdvertFragment
import org.dorbezo.ismcpro.presentation.settings.privacy.PrivacyFragment
import org.dorbezo.ismcpro.presentation.settings.service.JalvaNexInfoFragment
import org.dorbezo.ismcpro.presentation.useraccess.edit.UserAccessEditPinFragment
import org.dorbezo.ismcpro.utils.FragmentManagementHelper
import org.dorbezo.ismcpro.observeExtension
import org.dorbezo.ismcpro.runOnUiThread

// Shared click listener: [selector] picks the action performed on [target].
class SwitchClickListener(private val target: Any, private val selector: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (selector) {
            0 -> {
                // Passes the current fragment's soltaVo and logo into the new page, replacing
                // R.id.container. The !! throws if the fragment has no activity.
                val fragment = (target as SoltaVoCurrentFragment)
                FragmentManagementHelper.openFragment(
                    ApplicationRefuseCreationFragment.newInstance(
                        fragment.soltaVo, fragment.logo
                    ), fragment.activity?.supportFragmentManager!!, R.id.container
                )
            }
            // Selectors 1 and 2 only close their own page or dialog; 2 dismisses allowing state
            // loss.
            1 -> (target as ApplicationRefuseReadFragment).closePage()
            2 -> (target as FailedCommandDialogFragment).dismissAllowingStateLoss()
            // The activity's own view model: the provider returns the instance it holds.
            3 -> ViewModelProvider(target as NoInternetActivity).get(NoInternetViewModel::class.java).processRetry()
            4 -> (target as PreferencesHolderFragment).also {
                // Privacy settings open only while the session is not flagged as unable to reach
                // the panel; otherwise the click does nothing.
                if (!CachedSessionDataManager.unableToConnectToPanel) {
                    it.openFragment(PrivacyFragment())
                }
            }
            // A null activity passes the nullable type check, but the safe call then skips it, so
            // back is pressed only on a real AppCompatActivity.
            5 -> (target as GeofenceAdvertFragment).activity.let { if (it is AppCompatActivity?) it?.onBackPressed() }
            6 -> (target as JalvaNexInfoFragment).also {
                // Revocation starts only when the engineer has an email; without one the click
                // does nothing.
                it.engineer.email?.let { email ->
                    it.runOnUiThread(ShowRevokeAccessProgress(it))
                    // The result observer is attached before revokeAccess is called, so the status
                    // change it produces can reach RevokeAccessResultHandler.
                    it.viewModel.accessStatusChangeSuccessful.observeExtension(it, RevokeAccessResultHandler(it))
                    it.viewModel.revokeAccess(email)
                }
            }
            else -> (target as UserAccessEditPinFragment).viewModel.processCancel()
        }
    }
}
