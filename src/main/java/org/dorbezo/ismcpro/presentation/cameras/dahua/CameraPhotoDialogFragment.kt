/*
 * Shows a dialog that fetches a snapshot from one camera channel, displays it and lets the user
 * save it to the device's pictures. When the view is created, loadPhoto shows the process window,
 * gets app credentials and a sub-account token, and then requestPhoto asks the server for the
 * snapshot. A reply with code "0" and a download URL puts the URL into Compose state and switches
 * to the edit window. Coil then loads the image, and a successful load stores its bitmap, which
 * makes the save button appear. Each failure in the request chain shows the fail window, whose
 * retry runs loadPhoto again.
 */
package org.dorbezo.ismcpro.presentation.cameras.dahua

import android.app.Dialog
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.api.ApiClients
import org.dorbezo.ismcpro.model.dahua.RestRequestDahua
import org.dorbezo.ismcpro.model.dahua.TakePhotoRequest
import org.dorbezo.ismcpro.presentation.basic.BaseComposeDialogFragment
import org.dorbezo.ismcpro.presentation.basic.ButtonBlue
import org.dorbezo.ismcpro.utils.Timeouts
import org.dorbezo.ismcpro.utils.easyforipapi.DahuaAuthManager
import java.io.File
import java.io.FileOutputStream

class CameraPhotoDialogFragment : BaseComposeDialogFragment() {

    companion object {
        /**
         * Bundle keys shared by newInstance, which writes them, and onCreateDialog, which reads
         * them back.
         */
        private const val SERIAL_KEY = "SERIAL_KEY"
        private const val CHANNEL_ID_KEY = "CHANNEL_ID_KEY"

        /**
         * Passing the values through fragment arguments rather than fields lets them survive the
         * framework recreating the fragment.
         */
        fun newInstance(deviceSerial: String, channelId: String): CameraPhotoDialogFragment {
            val args = Bundle().apply {
                putString(SERIAL_KEY, deviceSerial)
                putString(CHANNEL_ID_KEY, channelId)
            }
            val fragment = CameraPhotoDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Assigned in onCreateDialog, which DialogFragment calls before onCreateView, so both are set
     * by the time loadPhoto starts the request.
     */
    private lateinit var deviceSerial: String
    private lateinit var channelId: String
    /**
     * Stays null until requestPhoto gets a usable reply; setting it recomposes MainContent, which
     * builds a new image request for the URL.
     */
    private val imageUrl = mutableStateOf<String?>(null)

    /**
     * While null, the save button is not composed, so saving is only possible after the image has
     * decoded.
     */
    private val previewBitmap = mutableStateOf<Bitmap?>(null)

    /**
     * Holds the snapshot request subscription so that onDestroy can cancel it.
     */
    private val compositeDisposable = CompositeDisposable()

    @Composable
    override fun MainContent() {
        val context = LocalContext.current
        Column(
                Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = 16.dp)
        ) {
            // Built again on every recomposition from the current imageUrl value.
            val imageRequest = ImageRequest.Builder(context)
                .data(imageUrl.value)
                .build()
            SubcomposeAsyncImage(
                    model = imageRequest,
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    loading = {
                        CircularProgressIndicator(modifier = Modifier.fillMaxSize())
                    },
                    error = {
                        Image(
                            painter = painterResource(id = R.drawable.ic_no_image),
                            contentDescription = null,
                            modifier = Modifier
                                .width(100.dp)
                                .height(100.dp)
                                .align(Alignment.Center)
                        )
                    },
                    onSuccess = {
                        previewBitmap.value = (it.result.drawable as BitmapDrawable).bitmap
                    }
                )

            Spacer(Modifier.height(16.dp))     // BUTTONS

            // Reading the state once gives the click lambda a non-null bitmap to capture.
            val bitmap = previewBitmap.value
            if (bitmap != null) {
                ButtonBlue(
                    Modifier
                        .padding(horizontal = 16.dp)
                        .padding(bottom = 16.dp),
                    stringResource(id = R.string.base_save),
                    true,
                    false,
                    {
                        // Android 10 (API 29) and newer go through MediaStore; older versions
                        // write the file directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            saveImageInQ(bitmap, context.contentResolver)
                        }
                        else {
                            saveTheImageLegacyStyle(bitmap)
                            // The MediaStore path shows the success window itself once the
                            // image is written.
                            changeToSuccessWindow()
                        }
                    }
            )
            }
        }
    }

    // Saves through MediaStore (Android 10 and newer)
    private fun saveImageInQ(bitmap: Bitmap, resolver: ContentResolver) {
        val contentValues = ContentValues()
        // The name holds the time to the second, followed by day, month and year.
        val time = LocalDateTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss dd.MM.yyyy"))
        contentValues.apply {
            put(
                    MediaStore.MediaColumns.DISPLAY_NAME,
                    "Photo Capture $time.jpeg"
            )
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            put(
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES
            )
            // Marks the entry pending so that other apps do not see a half-written file; the flag
            // is cleared once the JPEG is written.
            put(MediaStore.MediaColumns.IS_PENDING, 1)
        }
        val imageUri = resolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                contentValues
        )

        // If MediaStore refuses the insert or the stream cannot open, nothing is written, the
        // pending entry is removed and no success window is shown.
        if (imageUri != null) {
            // runCatching turns an exception thrown while opening the stream into null, so that
            // case takes the same cleanup branch as a null stream.
            val stream = runCatching { resolver.openOutputStream(imageUri) }.getOrNull()
            if (stream != null) {
                stream.use {
                    // Quality 100 is the highest JPEG quality; use closes the stream before the
                    // entry is published.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                }

                // Clearing the values first means the update changes only the pending flag and
                // does not resend the name, type or path.
                contentValues.clear()
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
                resolver.update(imageUri, contentValues, null, null)
                changeToSuccessWindow()
            } else {
                // Removes the pending row that insert created, so no empty entry is left behind.
                resolver.delete(imageUri, null, null)
            }
        }
    }

    // Saves straight into the public pictures directory (before Android 10)
    private fun saveTheImageLegacyStyle(bitmap: Bitmap) {
        val picturesDirectory = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES
        )
        val time = LocalDateTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss dd.MM.yyyy"))
        // Two saves within the same second share this name, and FileOutputStream then overwrites
        // the earlier file.
        val imageFile = File(picturesDirectory, "Photo Capture $time.jpeg")
        FileOutputStream(imageFile).use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
        }
        // Scanning registers the new file so gallery apps can list it; this step is skipped when
        // the fragment has no context.
        context?.applicationContext?.let {
            MediaScannerConnection.scanFile(it, arrayOf(imageFile.absolutePath), arrayOf("image/jpeg"), null)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window!!
        // Sets the grow animation used when the dialog window opens and closes.
        window.attributes.windowAnimations = R.style.DialogGrowAnimation

        // Missing arguments become empty strings, which are still sent in the snapshot request.
        deviceSerial = arguments?.getString(SERIAL_KEY) ?: ""
        channelId = arguments?.getString(CHANNEL_ID_KEY) ?: ""
        return dialog
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View {
        // The process window stays up while the snapshot is asked for; the photo shows once its
        // URL arrives.
        loadPhoto()
        // The base class creates the view that hosts MainContent.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        // Disposing cancels a pending snapshot request, so its callbacks do not change windows
        // after the fragment is destroyed.
        compositeDisposable.dispose()
        super.onDestroy()
    }

    /**
     * Credentials and tokens first, then openapi/setDeviceSnapEnhanced with the sub-account
     * token. Any failure shows the failure window with a retry.
     */
    private fun loadPhoto() {
        changeToProcessWindow()
        // Only the first two values the callback receives are used; the token is requested in a
        // separate call.
        DahuaAuthManager.processWithAllDahuaInfo(
              { appId, appSecret, _, _ ->
                  DahuaAuthManager.getSubAccountToken(
                      { subAccountToken -> requestPhoto(appId, appSecret, subAccountToken) },
                      { changeToFailWindow(::loadPhoto) }
                  )
              },
              {
                  // Reached when the credentials cannot be obtained; retry runs the whole chain
                  // again from the start.
                  changeToFailWindow(::loadPhoto)
              }
        )
    }

    /**
     * Wraps the token, serial and channel with the app credentials into a single request body.
     */
    private fun requestPhoto(appId: String, appSecret: String, subAccountToken: String) {
        compositeDisposable.add(
            ApiClients.dahuaServerApi.requestPhoto(
                RestRequestDahua.constructRestRequest(
                    appId,
                    appSecret,
                    TakePhotoRequest(subAccountToken, deviceSerial, channelId)
                )
            )
                .timeout(Timeouts.NETWORKING_TIMEOUT_SEC, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = {
                    changeToFailWindow(::loadPhoto)
                }, onSuccess = { response ->
                    val url = response.result.data?.downloadUrl
                    if (response.result.code == "0" && url != null) {
                        // Set before the window change so the edit window's first composition
                        // already has the URL to load.
                        imageUrl.value = url
                        changeToEditWindow()
                    } else {
                        // Reached for any non-"0" code or a missing download URL; both count as
                        // failure even though the call itself succeeded.
                        changeToFailWindow(::loadPhoto)
                    }
                })
        )
    }

    /**
     * The empty title leaves only the image and the button in the dialog.
     */
    override fun getTitle(context: Context) = ""
}
