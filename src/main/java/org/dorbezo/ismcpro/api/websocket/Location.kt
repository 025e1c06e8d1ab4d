/*
 * Latitude and longitude pair that Gson writes under the location key of arm data, used for
 * example with panic commands.
 */
package org.dorbezo.ismcpro.api.websocket

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Location(
        @SerializedName("latitude") val latitude: Double,
        @SerializedName("longitude") val longitude: Double
)
