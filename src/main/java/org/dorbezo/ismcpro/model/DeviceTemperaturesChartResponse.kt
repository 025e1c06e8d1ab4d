/*
 * Holds one temperature chart point, tagged with its timestamp and the panel and device serials.
 * Any key missing from the JSON leaves its field null.
 */
package org.dorbezo.ismcpro.model

import com.google.gson.annotations.SerializedName

data class DeviceTemperaturesChartResponse(

    @field:SerializedName("timestamp")
    var timestamp: Long? = null,

    @field:SerializedName("panelSerial")
    var panelSerial: Long? = null,

    @field:SerializedName("deviceSerial")
    var deviceSerial: Long? = null,

    @SerializedName("temperature")
    var temperature: Int? = null,
)
