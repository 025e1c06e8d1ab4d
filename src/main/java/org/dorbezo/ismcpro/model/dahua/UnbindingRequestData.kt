/*
 * Gson request body unbinding one device serial, sent as deviceId, using the admin token.
 */
package org.dorbezo.ismcpro.model.dahua

import com.google.gson.annotations.SerializedName

data class UnbindingRequestData(
    @SerializedName("token") val adminToken: String,
    @SerializedName("deviceId") val deviceSerial: String
)
