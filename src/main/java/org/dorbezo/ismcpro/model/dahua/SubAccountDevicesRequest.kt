/*
 * Gson request body for listing a sub-account's devices by its token; page and pageSize default to
 * null.
 */
package org.dorbezo.ismcpro.model.dahua

import com.google.gson.annotations.SerializedName

data class SubAccountDevicesRequest(
    @SerializedName("token") val subAccountToken: String,
    @SerializedName("pageSize") val pageSize: Int? = null,
    @SerializedName("page") val page: Int? = null
)
