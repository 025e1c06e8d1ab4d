/*
 * Bundles a sub-account id, admin token and Policy into one Gson request body.
 */
package org.dorbezo.ismcpro.model.dahua

import com.google.gson.annotations.SerializedName

data class PolicyRequestData(
    @SerializedName("openid") val subAccountId: String,
    @SerializedName("token") val adminToken: String,
    @SerializedName("policy") val policy: Policy
)
