/*
 * Gson request body registering a sub-account email, authorized by the admin token.
 */
package org.dorbezo.ismcpro.model.dahua

import com.google.gson.annotations.SerializedName

data class SubAccountRegistrationInfo(
    @SerializedName("token") val adminToken: String,
    @SerializedName("account") val subAccountEmail: String
)
