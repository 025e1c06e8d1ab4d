/*
 * Gson request body pairing the admin token with a sub-account id sent as openid.
 */
package org.dorbezo.ismcpro.model.dahua

import com.google.gson.annotations.SerializedName

data class SubAccountTokenRequest(
    @SerializedName("token") val adminToken: String,
    @SerializedName("openid") val subAccountId: String
)
