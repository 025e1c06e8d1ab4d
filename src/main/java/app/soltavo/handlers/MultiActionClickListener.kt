/*
 * Sends a view click to one of five actions chosen by actionId, casting the target to the type
 * that action needs; a mismatched target throws ClassCastException when clicked. Most branches
 * open a fragment or dialog through the host's fragment manager. Action 3 also saves a geofence
 * point from the map, rearranges the settings layout and starts GeofenceGuardianService. The last
 * branch replaces the current activity with SplashActivity.
 */
package app.soltavo.handlers

import android.content.Intent
import android.view.View
import app.geofence.AutostartPermissionCallback
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.SplashActivity
import org.dorbezo.ismcpro.presentation.soltavo.SoltaVoWithApplicationFragment
import org.dorbezo.ismcpro.presentation.basic.BaseComposeDialogFragment
import org.dorbezo.ismcpro.presentation.protection.EnablePinDialogFragment
import org.dorbezo.ismcpro.presentation.protection.PinVariant
import org.dorbezo.ismcpro.presentation.settings.appsecurity.AppSecurityFragment
import org.dorbezo.ismcpro.presentation.settings.notifications.geofence.services.AutostartPermissionActivityLocation
import org.dorbezo.ismcpro.presentation.settings.notifications.geofence.services.GeofenceGuardianService
import org.dorbezo.ismcpro.presentation.settings.notifications.geofence.services.GeofenceInfo
import org.dorbezo.ismcpro.presentation.settings.notifications.geofence.services.GeofenceManager
import org.dorbezo.ismcpro.presentation.settings.notifications.geofence.views.AutostartPermissionDialogFragment
import org.dorbezo.ismcpro.presentation.settings.notifications.geofence.views.GeofenceSettingsFragment
import org.dorbezo.ismcpro.presentation.support.LetterToSupportFragment
import org.dorbezo.ismcpro.presentation.user.ChangePasswordSuccessActivity
import org.dorbezo.ismcpro.utils.CommonStatesDialogFragment
import org.dorbezo.ismcpro.utils.FragmentManagementHelper
import org.dorbezo.ismcpro.utils.supportFragmentManager
import app.security.NoOpAction

/**
 * View.OnClickListener that forwards straight into a target's handler logic.
 * `actionId`:
 *  0 = SoltaVoWithApplicationFragment → open a letter to the station's system e-mail
 *  1 = BaseComposeDialogFragment → retryAction?.invoke()
 *  2 = AppSecurityFragment → show the pin edit dialog
 *  3 = GeofenceSettingsFragment → save a point at the map centre and start the guardian service
 *  else = ChangePasswordSuccessActivity → restart from SplashActivity
 */
class MultiActionClickListener(
    private val target: Any,
    private val actionId: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                val f = target as SoltaVoWithApplicationFragment
                // A null systemEmail gives an empty recipient array rather than an array holding
                // null.
                val email = f.soltaVo.systemEmail?.let { arrayOf(it) } ?: arrayOf()
                val frag = LetterToSupportFragment.newInstance(email)
                // The letter fragment goes into R.id.container; the !! on the fragment manager
                // throws NullPointerException if the fragment is detached at click time.
                FragmentManagementHelper.openFragment(
                    frag,
                    f.activity?.supportFragmentManager!!,
                    R.id.container
                )
            }
            1 -> {
                val f = target as BaseComposeDialogFragment
                // Does nothing when no retry action has been set.
                f.retryAction?.invoke()
            }
            2 -> {
                val f = target as AppSecurityFragment
                // The pin dialog opens in EditPin mode, with NoOpAction as its callback.
                val dialog = EnablePinDialogFragment.newInstance(PinVariant.EditPin, NoOpAction)
                CommonStatesDialogFragment.commitWithAllowingStateLoss(dialog, f.supportFragmentManager)
            }
            3 -> {
                // Saves a geofence point at the current map centre.
                val f = target as GeofenceSettingsFragment
                // With no map yet, cameraTarget and info are both null. Info is still assigned, so
                // geofenceInfo is cleared, and only the service start at the end runs.
                val cameraTarget = f.googleMap?.cameraPosition?.target
                val info = cameraTarget?.let { GeofenceInfo(it, 100f, true, true) }
                f.geofenceInfo = info
                if (info != null) {
                    // requestPermissions returns at once, so the saving and view changes below go
                    // ahead without waiting for the user's answer.
                    f.requestPermissions(GeofenceManager.GEOFENCE_LOCATION_PERMISSIONS, 2222)
                    val prefs = f.preferences
                    prefs.saveGeofenceInfo(info)

                    // Hides the save button and the centre marker, and shows the arm, disarm and
                    // precise-location switches, the map toggle, the radius group and the delete
                    // and end buttons.
                    with (f.binding) {
                        ivMapToggle.visibility = View.VISIBLE
                        fieldViewSwitchArm.visibility = View.VISIBLE
                        fieldViewSwitchDisarm.visibility = View.VISIBLE
                        fieldViewSwitchPreciseLocationTrack.visibility = View.VISIBLE
                        btnDeletePoint.visibility = View.VISIBLE

                        btnSavePoint.visibility = View.GONE
                        rgRadiusButtons.visibility = View.VISIBLE
                        ivMarker.visibility = View.GONE
                        btnEnd.visibility = View.VISIBLE
                    }

                    f.disableMyLocation()
                    f.bindSettingsToViews()

                    // googleMap is read again here, and drawGeofence is called only if it is
                    // non-null.
                    f.googleMap?.let(f::drawGeofence)

                    // setOfferAutostartOff runs even when requestInstance returns null and no
                    // dialog is shown.
                    if (prefs.shouldWarnAboutAutostart()) {
                        AutostartPermissionActivityLocation.requestInstance(f.requireContext())
                            ?.let { activity ->
                                val callback = AutostartPermissionCallback(f, activity)
                                CommonStatesDialogFragment.commitWithAllowingStateLoss(
                                    AutostartPermissionDialogFragment(callback),
                                    f.supportFragmentManager
                                )
                            }
                        prefs.setOfferAutostartOff()
                    }
                }

                // Start guardian service
                val intent = Intent(f.context, GeofenceGuardianService::class.java)
                // The guardian service starts on every action-3 click, including when no point
                // could be saved.
                f.requireContext().startService(intent)
            }
            else -> (target as ChangePasswordSuccessActivity).let { activity ->
                val intent = Intent(activity, SplashActivity::class.java)
                // Calling finish after startActivity takes this activity off the back stack, so
                // pressing back on the splash screen does not return to it.
                activity.startActivity(intent)
                activity.finish()
            }
        }
    }
}
