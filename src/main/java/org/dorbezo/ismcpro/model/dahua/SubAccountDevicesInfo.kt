/*
 * Gson-mapped page of DahuaImouCamera devices; count and deviceList are null when the JSON omits
 * them.
 */
package org.dorbezo.ismcpro.model.dahua

import com.google.gson.annotations.SerializedName

data class SubAccountDevicesInfo(
    @SerializedName("count") val count: Int?,
    @SerializedName("deviceList") val deviceList: List<DahuaImouCamera>?
)
