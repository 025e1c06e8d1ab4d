// Stand-in for the device's part of Google Maps (the map module Play services loads, absent under
// Robolectric): Robolectric shadows that hand the app a ready map keeping the camera and markers it sets.
package org.dorbezo.ismcpro.stubs

import android.os.Handler
import android.os.Looper
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import java.lang.reflect.Proxy
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowViewGroup
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/** A MapView whose map is ready on the main looper; [camera] and [markers] are what the app put on it. */
@Implements(MapView::class)
class ShadowMapView : ShadowViewGroup() {
    var camera: CameraPosition? = null
    val markers = mutableListOf<MarkerOptions>()

    private val map: GoogleMap by lazy {
        GoogleMap(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IGoogleMapDelegate::class.java)) { _, method, args ->
            when (method.name) {
                "animateCamera", "moveCamera" -> camera = ObjectWrapper.unwrap(args[0] as IObjectWrapper) as CameraPosition
                "addMarker" -> markers += args[0] as MarkerOptions
            }
            when (method.returnType) {
                java.lang.Boolean.TYPE -> false
                java.lang.Float.TYPE -> 0f
                java.lang.Integer.TYPE -> 0
                else -> null
            }
        } as IGoogleMapDelegate)
    }

    @Implementation
    protected fun getMapAsync(callback: OnMapReadyCallback) {
        Handler(Looper.getMainLooper()).post { callback.onMapReady(map) }
    }
}

/** Camera updates the ready map reads back. */
@Implements(CameraUpdateFactory::class)
class ShadowCameraUpdateFactory {
    companion object {
        @JvmStatic
        @Implementation
        fun newLatLngZoom(latLng: LatLng, zoom: Float): CameraUpdate = ReflectionHelpers.callConstructor(
            CameraUpdate::class.java,
            ClassParameter.from(IObjectWrapper::class.java, ObjectWrapper.wrap(CameraPosition.fromLatLngZoom(latLng, zoom))))
    }
}

/** Marker icons of the ready map: the default marker in the hue asked for. */
@Implements(BitmapDescriptorFactory::class)
class ShadowBitmapDescriptorFactory {
    companion object {
        @JvmStatic
        @Implementation
        fun defaultMarker(hue: Float): BitmapDescriptor = BitmapDescriptor(ObjectWrapper.wrap(hue))
    }
}
