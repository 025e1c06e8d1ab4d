/*
 * Shows the notification settings screen for the selected panel and keeps its panic-location
 * switch in step with a stored per-panel flag and the fine-location permission. The selected
 * panel's serial number keys every read and write of that flag in Preferences. onViewCreated wires
 * the cards, the back button and the switch. onResume re-checks the flag and the permission each
 * time the screen returns. When the switch is turned on without the permission, the enable path
 * finishes in the permission launcher callback, which stores the flag and sets the switch from the
 * result.
 */
package org.dorbezo.ismcpro.presentation.settings.notifications

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.soltavo.handlers.ActionClickListener3
import app.soltavo.handlers.ConfirmClickListener
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import org.dorbezo.ismcpro.BaseFragment
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.data.PanelSingleRepository
import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.databinding.FragmentNotificationSettingsBinding
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.utils.FragmentManagementHelper
import org.dorbezo.ismcpro.utils.analytics.AnalyzableScene
import org.dorbezo.ismcpro.utils.analytics.FirebaseAnalyticsSceneLaunch
import org.dorbezo.ismcpro.utils.viewBinding

class NotificationSettingsFragment : BaseFragment(R.layout.fragment_notification_settings), AnalyzableScene {

    override val sceneInfo = FirebaseAnalyticsSceneLaunch.MessagesAndReminders

    private val binding by viewBinding(FragmentNotificationSettingsBinding::bind)

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from another screen logs the scene again.
        logFirebaseAnalyticsEvent(requireContext())

        // The row is visible only when panicButtonAllowed is exactly true; both null and false
        // hide it.
        binding.fieldViewPanicLocation.visibility =
            View.VISIBLE.takeIf { PanelSingleRepository.panel.panicButtonAllowed == true }
                ?: View.GONE

        // With no selected panel or a null serial number, the switch keeps whatever state it
        // already shows.
        PanelsRepository.selectedPanel?.let { selectedPanel ->
            selectedPanel.serialNumberLong?.let { sn ->
                Preferences(requireContext()).apply {
                    // The permission is checked again here because the user can revoke it in
                    // system settings while away, so the stored flag alone is not enough.
                    if (
                        isPanicLocationEnabled(sn) &&
                        ContextCompat.checkSelfPermission(
                            requireContext(),
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        binding.fieldViewPanicLocation.setSwitchState(true)
                    } else {
                        binding.fieldViewPanicLocation.setSwitchState(false)
                        // This clears the stored flag so it matches the switch; for example, a
                        // stored "enabled" with a revoked permission becomes switch off and flag
                        // cleared.
                        setPanicLocationDisabled(sn)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // Geofencing needs Google Play services; hide it when they are missing
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(requireContext()) != ConnectionResult.SUCCESS) {
                fieldViewGeofence.visibility = View.GONE
                // Gives the push-settings card a different background once the geofence card below
                // it is hidden.
                fieldViewPushSettings.setCardBackground(R.drawable.card_all_radius_5)
            }

            fieldViewPushSettings.setOnClickListener(ConfirmClickListener(this@NotificationSettingsFragment, 3))
            fieldViewGeofence.setOnClickListener(ActionClickListener3(this@NotificationSettingsFragment, 3))

            fieldViewPanicLocation.setSwitchChangedValue { _, isPanicLocationSwitchChecked ->

                PanelsRepository.selectedPanel?.let { selectedPanel ->
                    selectedPanel.serialNumberLong?.let { sn ->

                        Preferences(requireContext()).apply {
                            // Turning the switch on without the permission stores nothing yet; the
                            // switch stays checked until the launcher callback sets its final
                            // state.
                            if (isPanicLocationSwitchChecked) {
                                if (ContextCompat.checkSelfPermission(
                                        requireContext(),
                                        Manifest.permission.ACCESS_FINE_LOCATION
                                    ) != PackageManager.PERMISSION_GRANTED
                                ) {
                                    requestPermissionToUseLocation()
                                } else {
                                    setPanicLocationEnabled(sn)
                                }
                            } else {
                                // Turning the switch off only clears the stored flag and leaves
                                // the granted permission in place.
                                setPanicLocationDisabled(sn)
                            }
                        }
                    }
                }
            }

            ivBackButton.setOnClickListener {
                parentFragmentManager.popBackStack()
            }
        }
    }

    /**
     * The activity must be non-null, because the !! throws a NullPointerException when the
     * fragment is not attached.
     */
    fun openFragment(fragment: Fragment) {
        FragmentManagementHelper.openFragment(
            fragment = fragment,
            supportFragmentManager = activity?.supportFragmentManager!!,
            container = R.id.container
        )
    }

    /**
     * The launcher is registered in a property initializer so it exists before the fragment
     * starts, as the Activity Result API requires. The grant path needs every requested
     * permission, so fine granted with coarse denied turns the switch off and stores nothing. An
     * empty result map also counts as granted, because all() is true on an empty collection.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            when {
                permissions.entries.all { it.value } -> {
                    PanelsRepository.selectedPanel?.let { selectedPanel ->
                        selectedPanel.serialNumberLong?.let { sn ->
                            Preferences(requireContext()).run {
                                setPanicLocationEnabled(sn)
                            }
                        }
                    }
                    // The switch is set on even when no panel or serial number is available, in
                    // which case no flag is written.
                    binding.fieldViewPanicLocation.setSwitchState(true)
                }
                else -> {
                    binding.fieldViewPanicLocation.setSwitchState(false)
                }
            }
        }

    /**
     * Both fine and coarse location are requested, but the checks in this class look only at
     * ACCESS_FINE_LOCATION.
     */
    private fun requestPermissionToUseLocation() {
        permissionLauncher.launch(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        )
    }
}
