/*
 * Shows the manual geofence instructions screen, giving the back button a NavigationClickListener
 * and the proceed button a FragmentActionClickListener, both built around this fragment.
 */
package org.dorbezo.ismcpro.presentation.settings.notifications.geofence.views

import android.os.Bundle
import android.view.View
import app.soltavo.handlers.FragmentActionClickListener
import app.listeners.NavigationClickListener
import org.dorbezo.ismcpro.BaseFragment
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.databinding.FragmentGeofenceManualBinding
import org.dorbezo.ismcpro.utils.viewBinding

class GeofenceManualFragment : BaseFragment(R.layout.fragment_geofence_manual) {

    /**
     * bind takes the inflated view, so the binding can only be read once the view exists, as in
     * onViewCreated.
     */
    private val binding by viewBinding(FragmentGeofenceManualBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivBackButton.setOnClickListener(NavigationClickListener(this, 5))
        binding.btnProceed.setOnClickListener(FragmentActionClickListener(3, this))
    }
}
