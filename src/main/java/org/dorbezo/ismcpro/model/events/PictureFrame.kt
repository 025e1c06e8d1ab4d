/*
 * Carries one Base64 chunk of a picture, with its offset and the full picture size; frames compare
 * by offset, so sorting orders them.
 */
package org.dorbezo.ismcpro.model.events

import android.util.Base64
import com.google.gson.annotations.SerializedName

data class PictureFrame(
    @SerializedName("pictureSize")
    val pictureSize: Int,
    @SerializedName("frameOffset")
    val frameOffset: Int,
    @SerializedName("frameData")
    val frameData: String
): Comparable<PictureFrame>{
    override fun compareTo(other: PictureFrame) =
        frameOffset.compareTo(other.frameOffset)

    /**
     * Base64.decode throws IllegalArgumentException if frameData is not valid Base64.
     */
    fun toByteArray(): ByteArray = Base64.decode(frameData, Base64.DEFAULT)
}
