/*
 * Gson request body carrying a token, device id and new name, with channelId defaulting to null
 * when not given.
 */
package org.dorbezo.ismcpro.model.dahua

import com.google.gson.annotations.SerializedName

data class ModifyNameRequest(
    @SerializedName("token") val subAccountToken: String,
    @SerializedName("deviceId") val deviceSerial: String,
    @SerializedName("name") val newName: String,
    @SerializedName("channelId") val channelId: String? = null
)
