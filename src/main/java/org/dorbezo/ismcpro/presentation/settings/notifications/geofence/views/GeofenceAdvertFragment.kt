/*
 * Shows the geofence offer screen and hands its skip and try-now buttons to listeners from the
 * handlers package, each built with this fragment and the code 5.
 */
package org.dorbezo.ismcpro.presentation.settings.notifications.geofence.views

import android.os.Bundle
import android.view.View
import app.soltavo.handlers.ActionClickListener
import app.soltavo.handlers.SwitchClickListener
import org.dorbezo.ismcpro.BaseFragment
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.databinding.FragmentGeofenceAdvertBinding
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.utils.viewBinding

class GeofenceAdvertFragment : BaseFragment(R.layout.fragment_geofence_advert) {

    private val binding by viewBinding(FragmentGeofenceAdvertBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnSkip.setOnClickListener(SwitchClickListener(this, 5))
        binding.btnTryNow.setOnClickListener(ActionClickListener(this, 5))
    }

    override fun onDestroy() {
        // Runs each time the fragment is destroyed, whatever route led there, so the offer is
        // switched off in Preferences once this screen has been shown.
        Preferences(requireContext()).setOfferGeofenceOff()
        super.onDestroy()
    }
}
