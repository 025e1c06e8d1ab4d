/*
 * Turns the received percentages of a picture set's pictures into one PictureSetState: complete,
 * downloading, starting or failed.
 */
package org.dorbezo.ismcpro.model.events

import com.google.gson.annotations.SerializedName
import org.dorbezo.ismcpro.model.Complete
import org.dorbezo.ismcpro.model.Downloading
import org.dorbezo.ismcpro.model.Failed
import org.dorbezo.ismcpro.model.PictureSetState
import org.dorbezo.ismcpro.model.SetDownloads
import org.dorbezo.ismcpro.model.Starting
import org.dorbezo.ismcpro.presentation.history.HistoryFragment

data class PictureSetDownloadInfo(
    @SerializedName("picture_set_uuid")
    val pictureSetUuid: String,
    @SerializedName("pictures")
    val pictures: List<PictureDownloadInfo>
) {
    fun toPictureSetState(eventTimestamp: Long): PictureSetState {

        val completedPictures =  pictures.filter { it.receivedPercentage == 100 }
        val notEmptyPictures = pictures.any { it.receivedPercentage?: 0 > 0 }

        // This is the mean fraction received, e.g. 100 and 50 give (1.0 + 0.5) / 2 = 0.75; an
        // empty list gives NaN, which is then never used.
        val percentage = pictures.map{(it.receivedPercentage?: 0)/100F}.sum() / pictures.size
        // The isNotEmpty check keeps an empty set from counting as complete.
        return if(pictures.isNotEmpty() && completedPictures.size == pictures.size){
            Complete(SetDownloads(pictures.size, pictures.size))
        }
        else if (HistoryFragment.isLessThan15MinutesAgo(eventTimestamp)){
            if(notEmptyPictures)
                Downloading(SetDownloads(completedPictures.size, pictures.size), percentage)
            else
                Starting(SetDownloads(0, pictures.size))
        }
        else if(completedPictures.isNotEmpty())
            Complete(SetDownloads(completedPictures.size, pictures.size))
        else
            Failed()
    }
}
