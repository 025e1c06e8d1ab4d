/*
 * Gson response carrying the photo download link from JSON key url, or null.
 */
package org.dorbezo.ismcpro.model.dahua

import com.google.gson.annotations.SerializedName

data class TakePhotoResponse(
    @SerializedName("url") val downloadUrl: String?
)
