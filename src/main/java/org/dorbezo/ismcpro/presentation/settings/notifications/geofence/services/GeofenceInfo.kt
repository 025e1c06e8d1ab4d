/*
 * Geofence settings: a circle's center and radius plus arm and disarm notification flags,
 * serialized by Gson under the annotated JSON keys.
 */
package org.dorbezo.ismcpro.presentation.settings.notifications.geofence.services

import androidx.annotation.Keep
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

@Keep
data class GeofenceInfo(
    @SerializedName("center") var center: LatLng,
    @SerializedName("radius") var radius: Float,
    @SerializedName("notify_arm") var notifyArm: Boolean,
    @SerializedName("notify_disarm") var notifyDisarm: Boolean
)
