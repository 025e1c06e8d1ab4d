/*
 * A Gson body that sends the security code, admin token and device serial as code, token and
 * deviceId.
 */
package org.dorbezo.ismcpro.model.dahua

import com.google.gson.annotations.SerializedName

data class BindingRequestData(
    @SerializedName("code")
    val securityCode: String,
    @SerializedName("token")
    val adminToken: String,
    @SerializedName("deviceId")
    val deviceSerial: String
)
