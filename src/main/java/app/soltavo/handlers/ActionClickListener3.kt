/*
 * Dispatches a click to one of several screens, with `kind` choosing both the action and the type
 * `target` is cast to. Kinds 0 to 4 each expect a specific fragment or activity. Any other value,
 * negative ones included, treats `target` as a CameraRemovingDF and forwards to its second-button
 * handler. The cast runs only when the click happens, so a kind that does not match its target
 * throws ClassCastException then, not at construction. Nothing is kept between clicks beyond the
 * two constructor values.
 */
package app.soltavo.handlers

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.soltavo.ApplicationCreationFragment
import org.dorbezo.ismcpro.presentation.emailconfirmation.EmailConfirmationActivity
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.MultiGroupControlFragment
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.RemoveBlockCountDownTimer
import org.dorbezo.ismcpro.presentation.settings.notifications.NotificationSettingsFragment
import org.dorbezo.ismcpro.presentation.settings.notifications.geofence.views.GeofenceManualFragment
import org.dorbezo.ismcpro.presentation.settings.notifications.geofence.views.GeofencePermissionsDialogFragment
import org.dorbezo.ismcpro.presentation.settings.notifications.geofence.views.GeofenceSettingsFragment
import org.dorbezo.ismcpro.presentation.settings.panelsettings.PanelDevicesFragment
import org.dorbezo.ismcpro.presentation.video.dialogs.CameraRemovingDF
import org.dorbezo.ismcpro.utils.CommonStatesDialogFragment.commitWithAllowingStateLoss
import org.dorbezo.ismcpro.utils.supportFragmentManager

class ActionClickListener3(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> (target as ApplicationCreationFragment).closePage()
            1 -> (target as EmailConfirmationActivity).let { activity ->
                if (activity.emailAppIntent() != null)
                    activity.startActivity(activity.emailAppIntent())
            }
            2 -> (target as MultiGroupControlFragment).let { fragment ->
                val viewModel = fragment.viewModel
                // The flag is set first, and any running timer is cancelled before a new one is
                // created, so this fragment's earlier countdown does not keep running alongside
                // the new one.
                viewModel.isBlockRemoving = true
                fragment.removeBlockTimer?.cancel()
                fragment.removeBlockTimer = null
                fragment.removeBlockTimer = RemoveBlockCountDownTimer(fragment)
                fragment.removeBlockTimer?.start()

                // Called last, after the flag and the new timer are in place.
                fragment.setDynamicUi()
            }
            3 -> (target as NotificationSettingsFragment).run {
                requireContext().let {
                    // Saved geofence info decides the path. Without it, the manual setup page
                    // opens. With it, all three location permissions must be granted to open the
                    // settings page; if any one is missing, the permissions dialog is shown
                    // instead.
                    if (Preferences(it).geofenceInfo != null) {
                        if (arrayOf(
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_BACKGROUND_LOCATION
                            ).all { permission -> ContextCompat.checkSelfPermission(it, permission) == PackageManager.PERMISSION_GRANTED }
                        ) {
                            openFragment(GeofenceSettingsFragment())
                        } else {
                            commitWithAllowingStateLoss(
                                GeofencePermissionsDialogFragment(), supportFragmentManager
                            )
                        }
                    } else {
                        openFragment(GeofenceManualFragment())
                    }
                }
            }
            // Goes back through the host activity; when the fragment has no activity or it is not
            // an AppCompatActivity, the click does nothing.
            4 -> (target as PanelDevicesFragment).let {
                (it.activity as? AppCompatActivity)?.onBackPressed()
            }
            else -> CameraRemovingDF.handleSecondButtonClick(target as CameraRemovingDF, v)
        }
    }

}
