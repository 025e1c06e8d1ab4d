/*
 * Lets the user place or edit one circular geofence on a Google Map for the selected panel and
 * signed-in user, and registers it with the Play services geofencing client. onViewCreated loads
 * the saved geofence from preferences. With none, the screen enters new-point mode, and once the
 * map is ready it asks for location permission (code 1424) and locates the user. With a saved
 * geofence, it fills the controls, removes what is registered under the shared PendingIntent, then
 * asks for permission (code 2222) and registers the geofence again. Listener classes receive the
 * fragment and work through its public members, while MapView lifecycle calls are forwarded
 * throughout.
 */
package org.dorbezo.ismcpro.presentation.settings.notifications.geofence.views

import android.Manifest
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import failurelisteners.GeofenceFailureListener

import app.ui.listeners.BackOrDismissClickListener

import geofencelisteners.ArmSwitchChangeListener
import geofencelisteners.CurrentLocationCallback
import geofencelisteners.CurrentLocationSuccessListener
import geofencelisteners.DisarmSwitchChangeListener
import geofencelisteners.GeofenceAddedListener
import geofencelisteners.LocationSettingsResultListener
import geofencelisteners.PreciseTrackSwitchChangeListener
import geofencelisteners.RadiusCheckedChangeListener

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Task

import app.ui.listeners2.FragmentClickListener as MapToggleClickListener

import org.dorbezo.ismcpro.BaseFragment
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.databinding.FragmentGeofenceSettingsBinding
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.history.events.AuthorizedUser
import org.dorbezo.ismcpro.presentation.settings.notifications.geofence.services.GeofenceBroadcastReceiver
import org.dorbezo.ismcpro.presentation.settings.notifications.geofence.services.GeofenceGuardianService
import org.dorbezo.ismcpro.presentation.settings.notifications.geofence.services.GeofenceInfo
import org.dorbezo.ismcpro.presentation.settings.notifications.geofence.services.GeofenceManager
import org.dorbezo.ismcpro.utils.viewBinding
import org.dorbezo.ismcpro.utils.analytics.AnalyzableScene
import org.dorbezo.ismcpro.utils.analytics.FirebaseAnalyticsSceneLaunch

import app.soltavo.handlers.FragmentClickListener
import app.soltavo.handlers.MultiActionClickListener
import app.soltavo.handlers.NavigationClickListener

import tasklisteners.GeofenceSuccessListener

class GeofenceSettingsFragment : BaseFragment(R.layout.fragment_geofence_settings), OnMapReadyCallback, AnalyzableScene {


    /**
     * Receives forwarded lifecycle calls; it is set to null on destroy, so later forwarded calls
     * do nothing.
     */
    var mapView: MapView? = null
    /**
     * Assigned in onCreate, which runs before onViewCreated calls removeGeofences on it.
     */
    lateinit var geofencingClient: GeofencingClient
    /**
     * Stays null until the end of onViewCreated, and the two check methods treat null the same as
     * "no active geofences".
     */
    private var geofenceManager: GeofenceManager? = null
    /**
     * Assigned in onViewCreated, before getMapAsync, so the 1424 permission branch reached after
     * onMapReady can use it.
     */
    private lateinit var fusedLocationClient: FusedLocationProviderClient

    /**
     * Null selects new-point mode both in onViewCreated and in onMapReady.
     */
    var geofenceInfo: GeofenceInfo? = null
    override val sceneInfo = FirebaseAnalyticsSceneLaunch.GeoReminders
    var googleMap: GoogleMap? = null
    /**
     * Both circles are kept so drawGeofence and setupNewPointMode can remove the previous ones
     * instead of stacking new ones.
     */
    private var radiusCircle: Circle? = null
    private var centerCircle: Circle? = null
    var pendingState = false
    val binding by viewBinding(FragmentGeofenceSettingsBinding::bind)

    companion object {
        const val TAG = "Geofence"
        const val LAUNCH_GEOFENCE_FRAGMENT_PERMISSIONS_REQUEST_CODE = 4225
    }

    // Unique per selected panel and signed-in user
    private fun getGeofenceRequestCode(): Int {
        // A missing panel contributes serial 0.
        val serial = PanelsRepository.selectedPanel?.serialNumberLong ?: 0L
        // Adds the email string's hash to the serial truncated to Int, and overflow wraps silently
        // (for example, hash 10 and serial 5 give 15). This value is both the geofence request id
        // and the PendingIntent request code, so removing by that intent matches what was added.
        return AuthorizedUser.email.toString().hashCode() + serial.toInt()
    }

    /**
     * Turns tracking off when the manager reports no active geofences, and also while the manager
     * is still null.
     */
    fun checkIfActiveLocationTrackIsNeeded() {
        if (geofenceManager?.getActiveGeofencesPresent() != true) {
            preferences.setLocationTrackingOff()
        }
    }

    /**
     * Stops the guardian service under the same condition; stopping a service that is not running
     * has no effect.
     */
    fun checkIfGuardianServiceIsNeeded() {
        if (geofenceManager?.getActiveGeofencesPresent() != true) {
            val intent = Intent(context, GeofenceGuardianService::class.java)
            requireContext().stopService(intent)
        }
    }

    private fun requestPermissionToAddGeofence() {
        // Code 2222 sends the result to the branch that re-registers the saved geofence.
        requestPermissions(GeofenceManager.GEOFENCE_LOCATION_PERMISSIONS, 2222)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        geofencingClient = LocationServices.getGeofencingClient(requireActivity())
    }

    override fun onDestroyView() {
        // Runs in both onDestroyView and onDestroy, and nulling the field here makes the second
        // call skip the map.
        mapView?.onDestroy()
        mapView = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        mapView?.onDestroy()
        mapView = null
        super.onDestroy()
    }

    override fun onLowMemory() {
        mapView?.onLowMemory()
        super.onLowMemory()
    }

    override fun onMapReady(initializedMap: GoogleMap) {
        // Kept so enableMyLocation, disableMyLocation and the listeners can reach the map.
        this.googleMap = initializedMap
        if (geofenceInfo == null) {
            // enableMyLocation returns silently without permission; the request below follows and
            // its result arrives under code 1424.
            enableMyLocation()
            requestPermissions(
                GeofenceManager.GEOFENCE_LOCATION_PERMISSIONS,
                1424
            )
        } else {
            drawGeofence(initializedMap)
        }
    }

    override fun onPause() {
        mapView?.onPause()
        super.onPause()
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray

    ) {
        when (requestCode) {
            // Locating the user while a new point is being placed
            1424 -> {
                // Only the first grant result is checked, so the order of
                // GEOFENCE_LOCATION_PERMISSIONS decides which permission counts.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Asks for high accuracy every 10 s, at most every 5 s, batched up to 20 s;
                    // here it only feeds the settings check and starts no updates.
                    val locationRequest = LocationRequest.Builder(
                        Priority.PRIORITY_HIGH_ACCURACY,
                        10000L
                    ).apply {
                        setMinUpdateIntervalMillis(5000L)
                        setMaxUpdateDelayMillis(20000L)
                    }.build()

                    val settingsClient = LocationServices.getSettingsClient(requireActivity())
                    val task: Task<LocationSettingsResponse> =
                        settingsClient.checkLocationSettings(
                            LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
                                .setAlwaysShow(true)
                                .build()
                        )
                    // setAlwaysShow asks Play services to show the settings prompt, and the
                    // listener receives the fragment to handle the outcome.
                    task.addOnCompleteListener(LocationSettingsResultListener(this))

                    // The token is never cancelled here, so the one-shot request runs until it
                    // completes.
                    val cancellationTokenSource = CancellationTokenSource()
                    fusedLocationClient.getCurrentLocation(
                        Priority.PRIORITY_HIGH_ACCURACY,
                        cancellationTokenSource.token
                    )
                        .addOnSuccessListener(CurrentLocationSuccessListener(0, CurrentLocationCallback(this)))
                } else {
                    // When permission is denied, the user is not located and only the fixed centre
                    // marker is shown.
                    binding.ivMarker.visibility = View.VISIBLE
                }
            }

            // Registering the saved geofence again
            2222 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // A geofence is built only when the saved info has a centre; a missing radius
                    // falls back to 100 m.
                    val geofence = geofenceInfo?.center?.let { point ->
                        Geofence.Builder()
                            .setRequestId(getGeofenceRequestCode().toString())
                            .setCircularRegion(
                                point.latitude,
                                point.longitude,
                                geofenceInfo?.radius ?: 100.0f
                            )
                            .setExpirationDuration(Geofence.NEVER_EXPIRE)
                            .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER or Geofence.GEOFENCE_TRANSITION_EXIT)
                            .setNotificationResponsiveness(0)
                            .build()
                    }
                    // An initial trigger of 0 sets no initial-trigger flags, so registering does
                    // not by itself fire an event for where the device already is.
                    val geofencingRequest = geofence?.let {
                        GeofencingRequest.Builder()
                            .setInitialTrigger(0)
                            .addGeofences(listOf(it))
                            .build()
                    }
                    // Without a centre nothing is registered and neither listener runs.
                    if (geofencingRequest != null) {
                        // Uses the same PendingIntent as removeGeofences, so a later removal
                        // clears this geofence.
                        geofencingClient.addGeofences(
                            geofencingRequest,
                            geofencePendingIntent
                        )
                            .addOnSuccessListener(GeofenceSuccessListener(GeofenceAddedListener.INSTANCE))
                            .addOnFailureListener(GeofenceFailureListener())
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        logFirebaseAnalyticsEvent(requireContext())
        mapView?.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Reuses the bundle already stored under the key, or creates and stores one, and the
        // MapView then writes its state into it.
        val mapViewBundle = outState.getBundle("MapViewBundleKey")
            ?: Bundle().also { outState.putBundle("MapViewBundleKey", it) }
        mapView?.onSaveInstanceState(mapViewBundle)
    }

    override fun onStart() {
        super.onStart()
        mapView?.onStart()
    }

    override fun onStop() {
        mapView?.onStop()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read once per view creation; changes made by listeners stay in this field.
        geofenceInfo = preferences.geofenceInfo
        binding.apply {
            // Each listener gets the fragment plus an integer that the listener class dispatches
            // on; what each action does is decided in those classes.
            ivBackButton.setOnClickListener(BackOrDismissClickListener(this@GeofenceSettingsFragment, 3))
            btnEnd.setOnClickListener(NavigationClickListener(4, this@GeofenceSettingsFragment))
            btnDeletePoint.setOnClickListener(FragmentClickListener(5, this@GeofenceSettingsFragment))
            btnSavePoint.setOnClickListener(
                MultiActionClickListener(
                    this@GeofenceSettingsFragment,
                    3
                )
            )
            // This listener also gets the binding so it can read the radius buttons.
            rgRadiusButtons.setOnCheckedChangeListener(
                RadiusCheckedChangeListener(
                    this@GeofenceSettingsFragment,
                    binding
                )
            )
            fieldViewSwitchArm.setSwitchChangedValue(ArmSwitchChangeListener(this@GeofenceSettingsFragment))
            fieldViewSwitchDisarm.setSwitchChangedValue(DisarmSwitchChangeListener(this@GeofenceSettingsFragment))
            fieldViewSwitchPreciseLocationTrack.setSwitchChangedValue(
                PreciseTrackSwitchChangeListener(this@GeofenceSettingsFragment)
            )
            ivMapToggle.setOnClickListener(MapToggleClickListener(3, this@GeofenceSettingsFragment))
        }
        mapView = requireView().findViewById(R.id.mapView)
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
        val bundle = savedInstanceState?.getBundle("MapViewBundleKey")
        // MapView.onCreate must run before getMapAsync; the bundle comes from the key written in
        // onSaveInstanceState.
        mapView?.onCreate(bundle)
        mapView?.getMapAsync(this)

        if (geofenceInfo == null) {
            setupNewPointMode()
        } else {
            bindSettingsToViews()

            // Re-registration follows removal whether removal succeeds or fails, so a failed
            // removal does not block it.
            removeGeofences(::requestPermissionToAddGeofence)
        }
        // Created last, so anything calling the check methods before this point sees no manager.
        geofenceManager = GeofenceManager(requireContext())
    }

    /**
     * Runs the callback after both success and failure, so the caller continues either way.
     */
    fun removeGeofences(function: () -> Unit) {
        geofencingClient.removeGeofences(geofencePendingIntent)
            .addOnSuccessListener { function() }
            .addOnFailureListener { function() }
    }

    /**
     * Shows the centre marker again whether the camera animation ends or is cancelled, and holds a
     * strong reference to the fragment.
     */
    class MarkerLocationCallback(private val fragment: GeofenceSettingsFragment) : GoogleMap.CancelableCallback {
        override fun onCancel() {
            fragment.binding.ivMarker.visibility = View.VISIBLE
        }

        override fun onFinish() {
            fragment.binding.ivMarker.visibility = View.VISIBLE
        }
    }

    /**
     * Built lazily on first use, so the serial and notify flags are captured then; later changes
     * to geofenceInfo do not reach this cached instance.
     */
    private val geofencePendingIntent: PendingIntent by lazy {
        val intent = Intent(activity, GeofenceBroadcastReceiver::class.java)
        intent.putExtra(
            "serial",
            PanelsRepository.selectedPanel?.serialNumberLong ?: 0L
        )
        // A null geofenceInfo gives false for both flags.
        intent.putExtra("notify_arm", geofenceInfo?.notifyArm == true)
        intent.putExtra("notify_disarm", geofenceInfo?.notifyDisarm == true)
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent; the
        // mutable flag is added only when the SDK check passes.
        PendingIntent.getBroadcast(
            requireContext(),
            getGeofenceRequestCode(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_MUTABLE else 0
        )
    }

    @SuppressLint("MissingPermission")
    fun disableMyLocation() {
        // Returns early unless fine or coarse location is granted, because setting
        // isMyLocationEnabled without either throws a SecurityException.
        if (!(ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED)
        )
            return

        // Does nothing if the map is not ready yet.
        googleMap?.isMyLocationEnabled = false
    }

    @SuppressLint("MissingPermission")
    fun enableMyLocation() {
        if (!(ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED)
        )
            return

        googleMap?.isMyLocationEnabled = true
    }

    fun bindSettingsToViews() {
        binding.apply {
            // Exact float match; any other radius, including null, checks the first button.
            when (geofenceInfo?.radius) {
                100.0f -> rbRadiusLevel1.isChecked = true
                300.0f -> rbRadiusLevel2.isChecked = true
                600.0f -> rbRadiusLevel3.isChecked = true
                else -> rbRadiusLevel1.isChecked = true
            }
            fieldViewSwitchArm.setSwitchState(geofenceInfo?.notifyArm == true)
            fieldViewSwitchDisarm.setSwitchState(geofenceInfo?.notifyDisarm == true)
            fieldViewSwitchPreciseLocationTrack.setSwitchState(preferences.isActiveLocationTrackingEnabled)
        }
    }

    fun drawGeofence(map: GoogleMap) {
        // A missing centre falls back to (0, 0).
        val target = geofenceInfo?.center ?: LatLng(0.0, 0.0)
        // Larger radii zoom out further so the circle fits; for example 300 m gives 14.5, and an
        // unknown radius gives 17.
        val zoom = when (geofenceInfo?.radius) {
            100.0f -> 15.5f
            300.0f -> 14.5f
            600.0f -> 13.5f
            else -> 17.0f
        }
        val cameraPosition = CameraUpdateFactory.newLatLngZoom(target, zoom)
        map.animateCamera(cameraPosition)
        // Removing the old circles first keeps repeated calls from stacking them.
        centerCircle?.remove()
        radiusCircle?.remove()
        val centerPoint = geofenceInfo?.center ?: LatLng(0.0, 0.0)
        val radius = geofenceInfo?.radius ?: 100.0f
        val circleOptions = CircleOptions().center(centerPoint)
        // The outer circle spans the full geofence radius in metres.
        radiusCircle = map.addCircle(
            circleOptions.radius(radius.toDouble()).strokeColor(0x66FFFFFF)
                .fillColor(0x664FFFA0).strokeWidth(5.0f)
        )
        // The centre dot is 2% of the radius, so 100 m gives a 2 m dot and 600 m a 12 m dot.
        centerCircle = map.addCircle(
            CircleOptions().center(centerPoint).radius(radius * 0.02).strokeColor(Color.WHITE)
                .fillColor(Color.WHITE)
        )
    }

    /**
     * Hides the editing controls and old circles, leaving only the Save button, the marker and the
     * user's location.
     */
    fun setupNewPointMode() {
        binding.apply {
            ivMapToggle.visibility = View.GONE
            ivMapToggle.setImageResource(R.drawable.ic_expand)
            centerCircle?.remove()
            radiusCircle?.remove()
            fieldViewSwitchArm.visibility = View.GONE
            fieldViewSwitchDisarm.visibility = View.GONE
            fieldViewSwitchPreciseLocationTrack.visibility = View.GONE
            btnDeletePoint.visibility = View.GONE
            btnSavePoint.visibility = View.VISIBLE
            ivMarker.visibility = View.VISIBLE
            rgRadiusButtons.visibility = View.GONE
            btnEnd.visibility = View.GONE
            enableMyLocation()
        }
    }

    /**
     * Builds a new Preferences on every access; requireContext throws if the fragment is not
     * attached.
     */
    val preferences: Preferences
        get() = Preferences(requireContext())
}
