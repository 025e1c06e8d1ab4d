package app.history.callbacks

import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.model.events.PictureSetDownloadInfo
import org.dorbezo.ismcpro.presentation.history.HistoryFragment
import retrofit2.Response

// Hands the received download states to the adapter and stops asking again for the sets whose
// event is older than 15 minutes; an error or an empty answer ends in onEmpty.
internal class ResponseHandlerLambda(
    private val fragment: HistoryFragment,
    private val pictureUuidsToBlackList: List<HistoryFragment.PictureUuidInfo>,
    private val onEmpty: () -> Unit,
) : (Response<RestResponse<List<PictureSetDownloadInfo>>>) -> Unit {
    override fun invoke(response: Response<RestResponse<List<PictureSetDownloadInfo>>>) {
        val body = response.body()
        val result = body?.result
        if (!response.isSuccessful || body == null || body.isAnyError() || result.isNullOrEmpty()) {
            onEmpty()
            return
        }
        fragment.eventPicturesUidsBlackList.addAll(pictureUuidsToBlackList)
        fragment.adapter?.updatePicturesInfo(result)
    }
}
