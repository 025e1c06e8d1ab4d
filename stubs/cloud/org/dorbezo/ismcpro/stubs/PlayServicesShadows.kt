// Stand-in for Google Play services location, geofencing and maps on the Robolectric host (no Play services there):
// Robolectric shadows of LocationServices and MapView. The device's position is what a test sets; the geofences are
// those the app added; crossing one sends the app's PendingIntent as Play services does; the map keeps its camera.
package org.dorbezo.ismcpro.stubs

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.api.Status
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.Proxy
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowViewGroup
import org.robolectric.util.ReflectionHelpers

/** The device as Play services sees it: its position, the geofences registered, the location listeners, the map shown. */
object PlayServicesDevice {
    class Fence(val geofence: Geofence, val intent: PendingIntent, var inside: Boolean)

    var position: Location? = null
        private set
    val fences = LinkedHashMap<String, Fence>()
    private val callbacks = mutableListOf<Pair<LocationCallback, Looper>>()

    /** Whether the app is receiving location updates. */
    val tracked: Boolean get() = callbacks.isNotEmpty()

    /** The map's camera, circles and markers, as the app last set them. */
    var camera: CameraPosition? = null
    val circles = mutableListOf<CircleOptions>()
    val markers = mutableListOf<MarkerOptions>()
    var myLocationShown = false

    fun reset() {
        position = null; fences.clear(); callbacks.clear(); camera = null; circles.clear(); markers.clear(); myLocationShown = false
    }

    /** The device is now at [latitude], [longitude]: location listeners hear it, crossed geofences fire. */
    fun moveTo(latitude: Double, longitude: Double) {
        val here = location(latitude, longitude)
        position = here
        // Updates reach listeners only when a test calls moveTo, never on a timer, unlike Play
        // services, which sends them at the request's interval.
        callbacks.forEach { (callback, looper) -> Handler(looper).post { callback.onLocationResult(LocationResult.create(listOf(here))) } }
        for (fence in fences.values.toList()) {
            val inside = isInside(fence.geofence, here)
            if (inside == fence.inside) continue
            fence.inside = inside
            // Only ENTER and EXIT are sent: a dwell transition never fires, and a fence's
            // expiration is never checked, unlike Play services.
            val transition = if (inside) Geofence.GEOFENCE_TRANSITION_ENTER else Geofence.GEOFENCE_TRANSITION_EXIT
            if (fence.geofence.transitionTypes and transition == 0) continue
            fence.intent.send(RuntimeEnvironment.getApplication(), 0, Intent()
                .putExtra("com.google.android.location.intent.extra.transition", transition)
                .putExtra("com.google.android.location.intent.extra.triggering_location", here)
                .putExtra("com.google.android.location.intent.extra.geofence_list", arrayListOf(parcelled(fence.geofence))))
        }
    }

    /** A geofence as Play services lists it in the event: the bytes of its parcel. */
    private fun parcelled(g: Geofence): ByteArray {
        val parcel = Parcel.obtain()
        (g as Parcelable).writeToParcel(parcel, 0)
        return parcel.marshall().also { parcel.recycle() }
    }

    private fun location(latitude: Double, longitude: Double) = Location("fused").apply {
        this.latitude = latitude; this.longitude = longitude; accuracy = 5f; time = System.currentTimeMillis()
    }

    private fun isInside(g: Geofence, at: Location): Boolean {
        val distance = FloatArray(1)
        Location.distanceBetween(g.latitude, g.longitude, at.latitude, at.longitude, distance)
        return distance[0] <= g.radius
    }

    private fun <T> done(value: T): Task<T> = Tasks.forResult(value)

    /** A client interface answered by [answer] per method name; anything else completes with nothing. */
    private inline fun <reified T> client(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
            when (method.name) {
                "equals" -> proxy === args?.get(0)
                "hashCode" -> System.identityHashCode(proxy)
                "toString" -> T::class.java.simpleName
                else -> answer(method.name, args ?: emptyArray()) ?: if (method.returnType == Task::class.java) done(null) else null
            }
        } as T

    val geofencing: GeofencingClient = client { name, args ->
        when (name) {
            "addGeofences" -> {
                val intent = args[1] as PendingIntent
                for (g in (args[0] as GeofencingRequest).geofences) {
                    // The request's initial trigger is ignored: a fence added while the device is
                    // already inside sends nothing until it is crossed, whereas Play services
                    // honours that trigger.
                    fences[g.requestId] = Fence(g, intent, position?.let { isInside(g, it) } ?: false)
                }
                done(null)
            }
            "removeGeofences" -> {
                when (val what = args[0]) {
                    is PendingIntent -> fences.values.removeAll { it.intent == what }
                    is List<*> -> what.forEach { fences.remove(it) }
                }
                done(null)
            }
            else -> null
        }
    }

    val fusedLocation: FusedLocationProviderClient = client { name, args ->
        when (name) {
            "getCurrentLocation", "getLastLocation" -> done(position)
            "requestLocationUpdates" -> {
                // Only a LocationCallback is kept: a request that hands a PendingIntent instead
                // receives no updates here, unlike Play services.
                val callback = args.filterIsInstance<LocationCallback>().firstOrNull()
                if (callback != null) callbacks += callback to (args.filterIsInstance<Looper>().firstOrNull() ?: Looper.getMainLooper())
                done(null)
            }
            "removeLocationUpdates" -> { callbacks.removeAll { it.first == args[0] }; done(null) }
            else -> null
        }
    }

    val settings: SettingsClient = client { name, _ ->
        if (name == "checkLocationSettings") done(LocationSettingsResponse(LocationSettingsResult(Status.RESULT_SUCCESS, null))) else null
    }

    /** The map as GoogleMap's delegate: camera moves, circles drawn, my-location layer. */
    fun map(): GoogleMap {
        ReflectionHelpers.setStaticField(CameraUpdateFactory::class.java, "zza", client<ICameraUpdateFactoryDelegate> { name, args ->
            if (name == "newLatLngZoom") ObjectWrapper.wrap(CameraPosition(args[0] as LatLng, args[1] as Float, 0f, 0f)) else null
        })
        val delegate = client<IGoogleMapDelegate> { name, args ->
            when (name) {
                "getCameraPosition" -> camera ?: CameraPosition(LatLng(0.0, 0.0), 2f, 0f, 0f)
                "animateCamera", "animateCameraWithCallback", "moveCamera" ->
                    { camera = ObjectWrapper.unwrap(args[0] as com.google.android.gms.dynamic.IObjectWrapper) as CameraPosition; Unit }
                "addCircle" -> {
                    val options = args[0] as CircleOptions
                    circles += options
                    // The app only removes its circles (Circle.remove(), the delegate's one no-argument void call).
                    Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Class.forName("com.google.android.gms.internal.maps.zzl"))) { p, m, a ->
                        when {
                            m.name == "equals" -> p === a?.get(0)
                            m.returnType == Int::class.javaPrimitiveType -> System.identityHashCode(p)
                            m.returnType == Void.TYPE && a.isNullOrEmpty() -> { circles.remove(options); null }
                            else -> null
                        }
                    }
                }
                "addMarker" -> { markers += args[0] as MarkerOptions; null }
                "setMyLocationEnabled" -> { myLocationShown = args[0] as Boolean; Unit }
                "isMyLocationEnabled" -> myLocationShown
                else -> null
            }
        }
        return GoogleMap(delegate)
    }
}

@Implements(LocationServices::class)
class ShadowLocationServices {
    companion object {
        @JvmStatic @Implementation fun getGeofencingClient(activity: Activity): GeofencingClient = PlayServicesDevice.geofencing
        @JvmStatic @Implementation fun getGeofencingClient(context: Context): GeofencingClient = PlayServicesDevice.geofencing
        @JvmStatic @Implementation fun getFusedLocationProviderClient(activity: Activity): FusedLocationProviderClient = PlayServicesDevice.fusedLocation
        @JvmStatic @Implementation fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient = PlayServicesDevice.fusedLocation
        @JvmStatic @Implementation fun getSettingsClient(activity: Activity): SettingsClient = PlayServicesDevice.settings
        @JvmStatic @Implementation fun getSettingsClient(context: Context): SettingsClient = PlayServicesDevice.settings
    }
}

/** A map view whose map is ready at once, drawn by [PlayServicesDevice.map]. */
@Implements(MapView::class)
class ShadowMapView : ShadowViewGroup() {
    @Implementation fun getMapAsync(callback: OnMapReadyCallback) {
        Handler(Looper.getMainLooper()).post { callback.onMapReady(PlayServicesDevice.map()) }
    }
    /**
     * These lifecycle calls do nothing here, whereas a real MapView passes each one on to its map.
     */
    @Implementation fun onCreate(state: android.os.Bundle?) {}
    @Implementation fun onStart() {}
    @Implementation fun onResume() {}
    @Implementation fun onPause() {}
    @Implementation fun onStop() {}
    @Implementation fun onDestroy() {}
    @Implementation fun onLowMemory() {}
    @Implementation fun onSaveInstanceState(state: android.os.Bundle) {}
}

/** Marker icons of the ready map: the default marker in the hue asked for. */
@Implements(BitmapDescriptorFactory::class)
class ShadowBitmapDescriptorFactory {
    companion object {
        /**
         * No check is made that the maps library is initialized; the real factory throws when it
         * is not.
         */
        @JvmStatic
        @Implementation
        fun defaultMarker(hue: Float): BitmapDescriptor = BitmapDescriptor(ObjectWrapper.wrap(hue))
    }
}
