package org.dorbezo.ismcpro.viewmodel.events

import android.content.Context
import android.graphics.BitmapFactory
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.dorbezo.ismcpro.api.ApiClients
import org.dorbezo.ismcpro.api.ServerInfo
import org.dorbezo.ismcpro.model.events.EventPicture
import org.dorbezo.ismcpro.model.events.PictureFrame
import org.dorbezo.ismcpro.presentation.history.events.AuthorizedUser
import org.dorbezo.ismcpro.utils.Timeouts

/**
 * The photo viewer's model. loadImages asks the file server for the pictures of a set
 * (CollectionResponseHandler fills images); each picture's data then arrives as a stream of
 * frames {pictureSize, frameOffset, frameData}, one JSON frame per line of
 * GET api/v1/pictures/data/{set uuid}/{picture number}, which PictureFrameCollector puts together
 * in offset order and hands to pushImageUpdateToUi.
 */
class EventImageViewModel : ViewModel() {

    val images: SnapshotStateList<EventPicture> = mutableStateListOf()

    val collectionInfoReceived: MutableState<Boolean> = mutableStateOf(false)

    private val disposables = CompositeDisposable()
    private val streams = mutableListOf<Job>()
    private var token: String? = null
    private var retriesLeft = MAX_RETRIES
    private var retryPending = false

    /**
     * Starts a fresh load of the set. A failure (of the set info or of a picture stream) runs
     * onRetry after a pause, at most MAX_RETRIES times.
     */
    fun loadImages(context: Context, imageCollectionUid: String, onRetry: () -> Unit) {
        disposables.clear()
        streams.forEach { it.cancel() }
        streams.clear()
        retryPending = false
        images.clear()
        collectionInfoReceived.value = false

        val onError: (String?) -> Unit = { message ->
            Log.w(TAG, "pictures of $imageCollectionUid: ${message ?: "request failed"}")
            if (!retryPending && retriesLeft > 0) {
                retryPending = true
                retriesLeft--
                disposables.add(
                    Completable.timer(RETRY_DELAY_SEC, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                        .subscribe { onRetry() }
                )
            }
        }

        AuthorizedUser.getToken({ token ->
            this.token = token
            disposables.add(
                ApiClients.fileServerApi
                    .getImageDownloadInfo(token, imageCollectionUid, PICTURE_FIELDS)
                    .subscribeOn(Schedulers.io())
                    .timeout(Timeouts.NETWORKING_TIMEOUT_SEC, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onError = ErrorCallback(onError),
                        onSuccess = CollectionResponseHandler(context, imageCollectionUid, onError, this)
                    )
            )
        }, { onError(null) })
    }

    /**
     * Reads the frames of one picture until all its bytes have arrived or the stream ends. Frames
     * are handed over on a background thread; onError runs on the main thread.
     */
    fun launchPictureDataStream(
        uuid: String,
        number: Int,
        onFrame: (PictureFrame) -> Unit,
        onError: (String?) -> Unit,
    ) {
        val token = token ?: return onError(null)
        streams += viewModelScope.launch(Dispatchers.IO) {
            try {
                val request = Request.Builder()
                    .url(ServerInfo.fileServerAddress + "api/v1/pictures/data/$uuid/$number")
                    .header("Authorization", token)
                    .build()
                streamClient.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
                    val reader = response.body!!.charStream().buffered()
                    val frameSizes = HashMap<Int, Int>()
                    while (isActive) {
                        val line = reader.readLine() ?: break
                        if (line.isBlank()) continue
                        val frame = gson.fromJson(line, PictureFrame::class.java)
                        onFrame(frame)
                        frameSizes[frame.frameOffset] = frame.toByteArray().size
                        if (frameSizes.values.sum() >= frame.pictureSize) break
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                withContext(Dispatchers.Main) { onError(e.message) }
            }
        }
    }

    /**
     * Shows the bytes received so far for the picture with this number; bytes that do not decode
     * yet leave the previous image.
     */
    fun pushImageUpdateToUi(number: Int, data: ByteArray) {
        val bitmap = BitmapFactory.decodeByteArray(data, 0, data.size) ?: return
        images.firstOrNull { it.number == number }?.bitmap?.postValue(bitmap)
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    private companion object {
        const val TAG = "EventImageViewModel"
        const val PICTURE_FIELDS = "uuid,picture_number,picture_format"
        const val MAX_RETRIES = 3
        const val RETRY_DELAY_SEC = 3L
        val gson = Gson()
        val streamClient: OkHttpClient by lazy {
            OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build()
        }
    }
}
