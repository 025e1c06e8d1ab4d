package org.dorbezo.ismcpro.model.dahua

import com.google.gson.annotations.SerializedName

/**
 * Reply data of openapi/checkDeviceBindOrNot: whether the device is bound, and whether to this
 * account.
 */
data class DeviceBindInfo(
    @SerializedName("isBind") val isBind: Boolean,
    @SerializedName("isMine") val isMine: Boolean
)
