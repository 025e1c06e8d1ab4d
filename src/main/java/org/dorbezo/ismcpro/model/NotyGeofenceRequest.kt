/*
 * Immutable Gson-mapped payload pairing a serial and phone token with a GeoOperationEnum value;
 * all three are non-null.
 */
package org.dorbezo.ismcpro.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class NotyGeofenceRequest(

    @field:SerializedName("serial")
    val serial: Long,

    @field:SerializedName("phoneToken")
    val phoneToken: String,

    @field:SerializedName("geoOperation")
    val geoOperation: GeoOperationEnum,
)
