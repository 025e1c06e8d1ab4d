/*
 * Wraps a list of picture set UUIDs, serialized under picture_set_uuids.
 */
package org.dorbezo.ismcpro.model.events

import com.google.gson.annotations.SerializedName

data class PictureSetDownloadInfoRequest(
    @SerializedName("picture_set_uuids")
    val picturesSetUuids: List<String>

)
