package org.dorbezo.ismcpro.model.dahua

import com.google.gson.annotations.SerializedName

/**
 * Reply data of openapi/deviceOnline; onLine is "1" while the device is online.
 */
data class DeviceOnlineInfo(
    @SerializedName("deviceId") val deviceId: String?,
    @SerializedName("onLine") val onLine: String?
)
