/*
 * Holds one event picture's uuid, number and format as read by Gson, with a LiveData bitmap that
 * starts empty.
 */
package org.dorbezo.ismcpro.model.events

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import com.google.gson.annotations.SerializedName

data class EventPicture(
    val uuid: String?,
    @SerializedName("picture_number")
    val number: Int?,
    @SerializedName("picture_format")
    val format: String?,
    var bitmap: MutableLiveData<Bitmap> = MutableLiveData(null)
)
