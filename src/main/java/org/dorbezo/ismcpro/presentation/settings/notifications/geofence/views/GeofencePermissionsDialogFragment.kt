/*
 * A dialog that asks for location permissions and, once they are in place, closes itself and opens
 * GeofenceSettingsFragment in R.id.container. The launcher's callback gets a map from each
 * permission to its grant result, and fine location picks the branch. On Q or later a second
 * request goes out through the same launcher unless background location is already granted. The
 * buttons get close and app-settings listeners bound to this dialog.
 */
package org.dorbezo.ismcpro.presentation.settings.notifications.geofence.views

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.soltavo.handlers.DialogActionClickListener
import app.soltavo.handlers.FragmentActionClickListener2
import app.soltavo.handlers.FragmentClickListener2
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.databinding.DialogGeofencePermissionsBinding
import org.dorbezo.ismcpro.presentation.basic.BaseDialogFragment
import org.dorbezo.ismcpro.presentation.settings.notifications.geofence.services.GeofenceManager
import org.dorbezo.ismcpro.utils.FragmentManagementHelper
import org.dorbezo.ismcpro.utils.viewBinding

class GeofencePermissionsDialogFragment : BaseDialogFragment(R.layout.dialog_geofence_permissions) {

    private val binding by viewBinding(DialogGeofencePermissionsBinding::bind)

    // On Android Q and later the background location permission is requested after fine location is granted
    val permissionsLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        // A permission missing from the result map gives null, which == true counts as not
        // granted.
        val granted = it[Manifest.permission.ACCESS_FINE_LOCATION] ==true
        if (granted) {
            if (GeofenceManager.runningQOrLater) {
                if(GeofenceManager.permissionsGranted(requireContext(), GeofenceManager.LOCATION_PERMISSIONS_BACKGROUND)) {
                    openGeofenceSettingsFragment()
                }
                else {
                    requestBackgroundPermissions()
                }
            } else {
                openGeofenceSettingsFragment()
            }
        }
        else {
            // Reached when fine location is denied or absent from the map, for example in a result
            // that lists only background location. Settings then open only when coarse location is
            // not granted and background location is.
            if (it[Manifest.permission.ACCESS_COARSE_LOCATION] != true) {
                if (it[Manifest.permission.ACCESS_BACKGROUND_LOCATION] == true) {
                    openGeofenceSettingsFragment()
                }
            }
        }
    }

    private fun openGeofenceSettingsFragment() {
        // Allowing state loss avoids an exception if the result arrives after the host has saved
        // its state.
        dismissAllowingStateLoss()
        FragmentManagementHelper.openFragment(
            GeofenceSettingsFragment(),
            activity?.supportFragmentManager!!,
            R.id.container
        )
    }

    private fun requestBackgroundPermissions() {
        val permissions = GeofenceManager.LOCATION_PERMISSIONS_BACKGROUND
        // Launching the same launcher again sends this result back through the callback above.
        permissionsLauncher.launch(permissions)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivDialogDeleteClose.setOnClickListener(FragmentClickListener2(4, this))
        binding.btnClose.setOnClickListener(FragmentActionClickListener2(5, this))
        binding.btnAppSettings.setOnClickListener(DialogActionClickListener(5, this))
    }
}
