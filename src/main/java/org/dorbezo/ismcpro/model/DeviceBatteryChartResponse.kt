/*
 * Holds one battery chart point: a timestamp with voltage and capacity readings. Any field whose
 * key is missing from the JSON stays null.
 */
package org.dorbezo.ismcpro.model

import com.google.gson.annotations.SerializedName

data class DeviceBatteryChartResponse(

    @field:SerializedName("timestamp")
    var timestamp: Long? = null,

    @SerializedName("batteryVoltage")
    var batteryVoltage: Int? = null,

    @SerializedName("batteryCapacity")
    var batteryCapacity: Int? = null,
)
