/*
 * Handles the server reply that lists an event's pictures. It first marks the collection info as
 * received. On an error or a missing result it reports the server's localized error through
 * onError. Otherwise it appends the pictures to the view model's images, each with uuid set to
 * serial and an empty bitmap holder, and starts one picture data stream per image, each with its
 * own synchronized sorted frame set and PictureFrameCollector.
 */
package org.dorbezo.ismcpro.viewmodel.events

import android.content.Context
import androidx.lifecycle.MutableLiveData
import java.util.Collections
import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.model.events.EventPicture
import org.dorbezo.ismcpro.model.events.PictureFrame
import retrofit2.Response

class CollectionResponseHandler(

    private val context: Context,
    private val serial: String,
    private val onError: (String?) -> Unit,
    private val viewModel: EventImageViewModel
) : (Response<RestResponse<List<EventPicture>>>) -> Unit {

    override fun invoke(response: Response<RestResponse<List<EventPicture>>>) {

        viewModel.collectionInfoReceived.value = true

        // A null body makes the first test false and the second true, so it takes the error branch
        // and onError receives null.
        if (response.body()?.isAnyError() == true || response.body()?.result == null) {

            onError(
                response.body()?.serverResponseError?.getLocalizedDescription(context)
            )
        } else {

            val list = response.body()!!.result as List<EventPicture>

            if (list.isNotEmpty()) {

                viewModel.images.addAll(
                    list.map {

                        it.copy(
                            uuid = serial,
                            bitmap = MutableLiveData(null)
                        )
                    }
                )

                // This walks every entry in images, including any held before this reply, and
                // starts a stream for each.
                viewModel.images.forEach { picture ->

                    val frames =
                        Collections.synchronizedSet(sortedSetOf<PictureFrame>())

                    viewModel.launchPictureDataStream(
                        picture.uuid.toString(),
                        picture.number ?: -1,
                        PictureFrameCollector(frames, viewModel, picture),
                        onError
                    )
                }
            }
        }
    }
}
