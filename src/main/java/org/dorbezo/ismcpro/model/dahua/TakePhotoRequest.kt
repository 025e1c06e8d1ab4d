/*
 * Gson request body to take a photo on one channel of a device, sent with a sub-account token.
 */
package org.dorbezo.ismcpro.model.dahua

import com.google.gson.annotations.SerializedName

data class TakePhotoRequest(
    @SerializedName("token") val subAccountToken: String,
    @SerializedName("deviceId") val deviceSerial: String,
    @SerializedName("channelId") val channelId: String
)
