/*
 * Gson-mapped record of one group photo; every field is nullable, so a missing JSON key leaves
 * that field null.
 */
package org.dorbezo.ismcpro.model.groupphotos

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class GroupPhotoData(
    @SerializedName("uuid") val photoUuid: String?,
    @SerializedName("panel_serial") val panelSerial: Long?,
    @SerializedName("group_id") val groupIndex: Int?,
    @SerializedName("user_id") val userId: Int?,
    @SerializedName("url") val url: String?,
)
