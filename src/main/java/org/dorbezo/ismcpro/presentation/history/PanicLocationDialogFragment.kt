/*
 * Dialog that shows one location on an embedded Google map, zoomed in close, with a red marker
 * titled SOS. The location must be set through newInstance before the map becomes ready, because
 * onMapReady reads it. MapView needs its host's lifecycle, so each fragment lifecycle callback
 * here forwards to it. The map is requested asynchronously once the view exists. The dialog closes
 * on its close button and whenever it pauses.
 */
package org.dorbezo.ismcpro.presentation.history

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.api.websocket.Location
import org.dorbezo.ismcpro.databinding.DialogPanicLocationBinding
import org.dorbezo.ismcpro.presentation.basic.BaseDialogFragment
import org.dorbezo.ismcpro.utils.viewBinding

class PanicLocationDialogFragment : BaseDialogFragment(R.layout.dialog_panic_location),
    OnMapReadyCallback {

    private val binding by viewBinding(DialogPanicLocationBinding::bind)
    var mapView: MapView? = null
    /**
     * Read only in onMapReady; newInstance is the only place shown here that sets it.
     */
    lateinit var location: Location

    companion object {
        fun newInstance(location: Location): PanicLocationDialogFragment {
            val fragment = PanicLocationDialogFragment()
            fragment.location = location
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mapView = requireView().findViewById(R.id.mapView)
        // Stays null on first creation, so the map view starts without restored state.
        var mapViewBundle: Bundle? = null
        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle("MapViewBundleKey")
        }
        mapView?.onCreate(mapViewBundle)
        // onMapReady on this fragment is called back once the map is ready.
        mapView?.getMapAsync(this)
        binding.ivCloseButton.setOnClickListener { dismiss() }
    }

    override fun onStart() {
        super.onStart()
        mapView?.onStart()

        val window = dialog?.window
        val windowParams = window?.attributes
        windowParams?.dimAmount = 0.0f
        // Zero dim amount with FLAG_DIM_BEHIND set keeps the dim flag on but leaves the background
        // undimmed.
        windowParams?.flags = windowParams!!.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        window?.attributes = windowParams
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView?.onSaveInstanceState(outState)
    }

    override fun onStop() {
        mapView?.onStop()
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onMapReady(initializedMap: GoogleMap) {
        val lat = location.latitude
        val lng = location.longitude
        val position = LatLng(lat.toDouble(), lng.toDouble())
        initializedMap.apply {
            // Zoom level 17 gives a close view centred on the position.
            animateCamera(CameraUpdateFactory.newLatLngZoom(position, 17f))

            addMarker(
                MarkerOptions()
                    .position(position)
                    .title("SOS")
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))
                    .draggable(false)
                    .visible(true)
            )
        }
    }

    override fun onPause() {
        mapView?.onPause()
        // Any pause closes the dialog. Allowing state loss avoids the exception a plain dismiss
        // throws after state has been saved.
        dismissAllowingStateLoss()
        super.onPause()
    }

    override fun onDestroy() {
        mapView?.onDestroy()
        // Cleared after destroy so the fragment keeps no reference to the destroyed map view.
        mapView = null
        super.onDestroy()
    }

    override fun onLowMemory() {
        mapView?.onLowMemory()
        super.onLowMemory()
    }
}
