/*
 * Reports how much of one picture, identified by number and format, has been received, as a
 * percentage.
 */
package org.dorbezo.ismcpro.model.events

import com.google.gson.annotations.SerializedName

data class PictureDownloadInfo(
    @SerializedName("picture_number")
    val number: Int?,
    @SerializedName("picture_format")
    val format: String?,
    @SerializedName("received_percentage")
    val receivedPercentage: Int?
)
