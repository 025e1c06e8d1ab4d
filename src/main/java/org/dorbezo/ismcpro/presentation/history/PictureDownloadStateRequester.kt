/*
 * Given a token, asks the file server for the download state of the given events' picture sets and
 * passes the answer to ResponseHandlerLambda. Sets already on the fragment's blacklist are dropped
 * first; of the rest, those for which isLessThan15MinutesAgo returns false are handed over for
 * blacklisting. onEmpty runs when nothing is left to ask about or the request fails.
 */
package org.dorbezo.ismcpro.presentation.history

import app.history.callbacks.ErrorCallbackLambda
import app.history.callbacks.ResponseHandlerLambda
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.dorbezo.ismcpro.api.ApiClients
import org.dorbezo.ismcpro.model.EventData
import org.dorbezo.ismcpro.model.events.PictureSetDownloadInfoRequest
import org.dorbezo.ismcpro.utils.Timeouts

class PictureDownloadStateRequester(
    private val fragment: HistoryFragment,
    private val events: Set<EventData>,
    private val onEmpty: () -> Unit,
) : (String) -> Unit {

    override fun invoke(token: String) {
        val pictureUuids = fragment.getPictureSetUuidsForCheck(events)
            .filter {
                !fragment.eventPicturesUidsBlackList.contains(it)
            }
        val queryPictures = PictureSetDownloadInfoRequest(pictureUuids.map { it.uuid })

        // Taken from the already filtered list, so a set is never offered for blacklisting twice
        // through this path.
        val pictureUuidsToBlackList = pictureUuids
            .filter { !HistoryFragment.isLessThan15MinutesAgo(it.timestamp) }

        // An empty query makes no network call and leaves fragment.disposable as it was.
        if(queryPictures.picturesSetUuids.isEmpty()) {
            onEmpty()
        } else fragment.disposable = ApiClients.fileServerApi
            .getEventPicturesDownloadState(token, queryPictures)
            .subscribeOn(Schedulers.io())
            .timeout(Timeouts.NETWORKING_TIMEOUT_SEC, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = ErrorCallbackLambda(onEmpty),
                onSuccess = ResponseHandlerLambda(
                    fragment, pictureUuidsToBlackList, onEmpty
                )
            )
    }

}
