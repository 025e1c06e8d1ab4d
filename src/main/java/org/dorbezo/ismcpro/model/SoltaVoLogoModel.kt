/*
 * Wraps a Base64-encoded image received as JSON and turns it into a Bitmap on demand.
 */
package org.dorbezo.ismcpro.model

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@Keep
@StabilityInferred(parameters = 0)
data class SoltaVoLogoModel constructor(
    @SerializedName("file")
    val file: String,

    @SerializedName("type")
    val type: String
) {

    fun imageToDecodedBitmap(): Bitmap? {
        val encodeByte = Base64.decode(file, Base64.DEFAULT)
        // decodeByteArray returns null when the bytes are not a readable image format.
        return BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.size)
    }
}
