/*
 * Shows an event's image collection in a full-screen dialog: a spinner while loading, a message
 * when there are no images, otherwise a pager of zoomable images. onCreate creates the view model,
 * and onViewCreated reads the arguments that newInstance packed, fills the title texts and starts
 * loading through the view model. Pages change through the zoomable content's swipe actions and
 * the item row under the pager, which share one pager state. The button above the pager saves the
 * current page's bitmap to the shared Pictures collection on an IO coroutine, and after a
 * successful write it shows a confirmation dialog.
 */
package org.dorbezo.ismcpro.presentation.history

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.ViewModelProvider
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.basic.BaseComposeDialogFragment
import org.dorbezo.ismcpro.presentation.view.Zoomable
import org.dorbezo.ismcpro.presentation.view.ZoomableState
import org.dorbezo.ismcpro.presentation.view.rememberZoomableState
import org.dorbezo.ismcpro.style.dialogBackgroundDark
import org.dorbezo.ismcpro.style.white
import org.dorbezo.ismcpro.viewmodel.events.EventImageViewModel

class EventImageDialogFragment : BaseComposeDialogFragment() {
    /**
     * Set in onCreate, and it must be set before MainContent reads images or
     * collectionInfoReceived.
     */
    lateinit var viewModel: EventImageViewModel
    /**
     * These four texts start empty, are filled from the arguments in onViewCreated, and are used
     * only to build the title in getTitle.
     */
    private var timeText: String = ""
    private var dateText: String = ""
    private var sensorText: String = ""
    private var groupText: String = ""

    @Composable
    override fun MainContent() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(dialogBackgroundDark),
            verticalArrangement = Arrangement.Top
        ) {
            // There are three states. No images with info not yet received shows the spinner. No
            // images after the info arrived shows the message. Any images present show the pager,
            // even if the info flag is still false.
            if (viewModel.images.isEmpty() && !viewModel.collectionInfoReceived.value) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(64.dp),
                        color = white,
                        strokeWidth = 4.dp
                    )
                }
            } else if (viewModel.images.isEmpty()) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(R.string.features_error_empty_block_user_list),
                        color = white,
                        fontSize = 20.sp
                    )
                }
            } else {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Taken once per composition and used for the last-page target and the item
                    // row count. The pager's pageCount lambda reads the live list size instead.
                    val imagesCount: Int = viewModel.images.size
                    val pagerState =
                        rememberPagerState(
                            pageCount = {
                                viewModel.images.size
                            }
                        )
                    // pagerScope runs page moves and zoom work, and coroutineScope runs saves.
                    // Both are cancelled when this part of the composition leaves, which also
                    // cancels a save that is still running.
                    val pagerScope = rememberCoroutineScope()
                    // Holds the pager's measured size and is shared with every page's gesture
                    // handler as the viewport size.
                    val containerSize: MutableState<IntSize> = remember { mutableStateOf(IntSize.Zero) }

                    val coroutineScope = rememberCoroutineScope()

                    val saveImageDialogContentIsVisible =
                        remember { mutableStateOf(false) }

                    val viewContext = LocalContext.current

                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment =  Alignment.Top
                    ) {
                        // Saves the bitmap of the page shown when the button is tapped. If that
                        // page's bitmap state is still null, savePhotoToGallery does nothing and
                        // no confirmation appears.
                        IconButton(
                            onClick = {
                                savePhotoToGallery(
                                    coroutineScope,
                                    viewContext,
                                    viewModel.images[pagerState.currentPage].bitmap.value
                                ) {
                                    saveImageDialogContentIsVisible.value = true
                                }
                            }
                        ) {
                            EventImageIconLambda()
                        }
                    }

                    HorizontalPager(
                        state = pagerState,
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .weight(1f)
                                .padding(vertical = 16.dp)
                                .onSizeChanged {
                                    containerSize.value = it
                                },
                        // Page changes are driven by the zoomable content's next/previous actions
                        userScrollEnabled = false,
                    ) { imageIndex: Int ->

                        val imageSize = remember { mutableStateOf(IntSize.Zero) }

                        // Each page remembers its own zoom state with rotation off. The gesture
                        // handler gets that page's measured content size and the shared viewport
                        // size.
                        val zoomState = rememberZoomableState(
                            rotationLock = ZoomableState.Rotation.DISABLED,
                            transform =
                                ZoomGestureHandler(
                                    contentSize = imageSize,
                                    viewportSize = containerSize
                                )
                        )

                        // A right swipe runs NextPageAction with the last index as its target, and
                        // a left swipe runs PrevPageAction. Both use pagerScope, so the moves are
                        // tied to this composition.
                        Zoomable(
                            modifier =
                                Modifier
                                    .onSizeChanged(SizeStateUpdater(imageSize)),
                            coroutineScope = pagerScope,
                            zoomableState = zoomState,
                            onSwipeRight =
                                NextPageAction(
                                    pagerState = pagerState,
                                    targetPage = imagesCount - 1,
                                    scope = pagerScope
                                ),
                            onSwipeLeft = PrevPageAction(pagerState, pagerScope)
                        ) {
                            // Builds the content object for this page index, then invokes it with
                            // the Zoomable's receiver scope.
                            PictureZoomContent(this@EventImageDialogFragment, imageIndex)(this)
                        }

                        // The visibility flag is shared by all pages. DismissDialogAction and
                        // SuccessDialogContent get the same state object, so closing goes through
                        // that flag.
                        if (saveImageDialogContentIsVisible.value) {
                            Dialog(
                                onDismissRequest = DismissDialogAction(saveImageDialogContentIsVisible),
                                properties =
                                    DialogProperties(
                                        usePlatformDefaultWidth = false
                                    )
                            ) {
                                SuccessDialogContent(saveImageDialogContentIsVisible)()
                            }
                        }
                    }
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // The item row is shown only when there are at least two images. With one
                        // image, only the empty Box stays.
                        if (imagesCount > 1) {
                            LazyRow(
                                horizontalArrangement = Arrangement.spacedBy(8.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // Each item gets the same pager state and scope as the pager, so
                                // selecting an item and swiping move the same current page.
                                items(imagesCount) { ellipsisIndex: Int ->
                                    EventPictureItemContent(
                                        fragment = this@EventImageDialogFragment,
                                        pagerState = pagerState,
                                        scope = pagerScope
                                    ).run { invoke(ellipsisIndex) }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the title from the date, a space and the time, then adds " / group" and " / sensor"
     * only when they are not blank. For example, date D, time T, group G and a whitespace-only
     * sensor give "D T / G".
     */
    override fun getTitle(context: Context): String =
        dateText + " " + timeText +
                (if (!groupText.isBlank()) " / $groupText" else "") +
                (if (!sensorText.isBlank()) " / $sensorText" else "")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProvider(this) scopes the view model to this fragment, so the same instance
        // comes back while the fragment's owner keeps it.
        viewModel = ViewModelProvider(this)[EventImageViewModel::class.java]
    }

    override fun onPause() {
        super.onPause()
        // Every pause runs closeAction, inherited from the base class.
        closeAction()
    }

    override fun onResume() {
        super.onResume()
        // On each resume, the dialog window is resized to the display's full pixel width and
        // height.
        val fullDisplayWidth: Int = resources.displayMetrics.widthPixels
        val fullDisplayHeight: Int = resources.displayMetrics.heightPixels
        dialog?.window?.setLayout(fullDisplayWidth, fullDisplayHeight)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireArguments throws when the fragment has no arguments, so it needs the bundle from
        // newInstance. A missing text becomes an empty string.
        val imageCollectionUID: String? = requireArguments().getString(ARG_IMAGE_COLLECTION_UID)
        timeText = requireArguments().getString(ARG_TIME_TEXT) ?: ""
        dateText = requireArguments().getString(ARG_DATE_TEXT) ?: ""
        groupText = requireArguments().getString(ARG_GROUP_TEXT) ?: ""
        sensorText = requireArguments().getString(ARG_SENSOR_TEXT) ?: ""

        // Without a collection UID, no load starts.
        imageCollectionUID?.let {
            refreshData(it)
        }
    }

    /**
     * The callback given to loadImages runs this same load again for the same UID. When it is
     * invoked is decided by the view model.
     */
    private fun refreshData(imageCollectionUID: String) {
        viewModel.loadImages(requireContext(), imageCollectionUID) {
            refreshData(imageCollectionUID)
        }
    }

    private fun savePhotoToGallery(
        scope: CoroutineScope,
        context: Context,
        bitmap: Bitmap?,
        onSaved: () -> Unit,
    ) {
        // A null bitmap is ignored without any feedback.
        if (bitmap != null) {
            scope.launch(Dispatchers.IO) {
                try {
                    // From Android Q on, the image is written through MediaStore. Older versions
                    // write a file straight into the public Pictures directory.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        saveImageInQ(bitmap, context.contentResolver)
                    } else {
                        saveTheImageLegacyStyle(bitmap)
                    }
                    // Runs only after the write returns without an exception, and it runs on the
                    // IO dispatcher thread. Only IOException is caught here, so other exceptions
                    // are not handled in this block.
                    onSaved()
                } catch (e: IOException) {
                    // The image was not saved, so no confirmation is shown.
                }
            }
        }
    }

    // Writes through MediaStore; the entry stays pending until the image data is written.
    private fun saveImageInQ(bitmap: Bitmap, contentResolver: ContentResolver) {
        val currentDateTime = LocalDateTime.now()
        // The name puts the time first and then day.month.year, to the second. Two saves within
        // the same second therefore get the same display name, and the name contains colons.
        val dateFormatter = DateTimeFormatter.ofPattern("HH:mm:ss dd.MM.yyyy")
        val fileName = "Event Photo " + currentDateTime.format(dateFormatter) + ".jpeg"
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            // While IS_PENDING is 1, the entry is marked as still being written. It is cleared
            // only after the image data has been written.
            put(MediaStore.MediaColumns.IS_PENDING, 1)
        }
        // If the provider refuses the insert or the stream cannot open, nothing is written and the
        // method throws IOException.
        val imageUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            ?: throw IOException("Image entry could not be created")
        val outputStream = contentResolver.openOutputStream(imageUri)
            ?: throw IOException("Image output stream could not be opened")
        outputStream.use {
            // Quality 100 is the highest JPEG quality. The Boolean that compress returns is not
            // checked.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
        }
        // Clearing the values makes the update below change only IS_PENDING, not the name, type or
        // path inserted earlier.
        contentValues.clear()
        contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
        contentResolver.update(imageUri, contentValues, null, null)
    }

    private fun saveTheImageLegacyStyle(bitmap: Bitmap) {
        // The file name uses the same format as saveImageInQ. FileOutputStream replaces an
        // existing file of the same name in this directory.
        val picturesDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        val currentDateTime = LocalDateTime.now()
        val dateFormatter = DateTimeFormatter.ofPattern("HH:mm:ss dd.MM.yyyy")
        val fileName = "Event Photo " + currentDateTime.format(dateFormatter) + ".jpeg"
        val imageFile = File(picturesDirectory, fileName)
        FileOutputStream(imageFile).use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
        }
        // When the fragment has no context, the file is still written but no media scan is
        // requested. The scan is what lets other apps index the new file.
        context?.applicationContext?.let {
            MediaScannerConnection.scanFile(it, arrayOf(imageFile.absolutePath), arrayOf("image/jpeg"), null)
        }
    }

    companion object {
        /**
         * Keys shared by newInstance, which writes the arguments, and onViewCreated, which reads
         * them.
         */
        private const val ARG_IMAGE_COLLECTION_UID = "IMAGE_COLLECTION_UID"
        private const val ARG_TIME_TEXT = "TIME_TEXT"
        private const val ARG_DATE_TEXT = "DATE_TEXT"
        private const val ARG_GROUP_TEXT = "GROUP_TEXT"
        private const val ARG_SENSOR_TEXT = "SENSOR_TEXT"

        /**
         * The parameters list date before time, but each value is stored under its own key, so
         * order does not matter when reading them back.
         */
        fun newInstance(
            imageCollectionUID: String,
            dateText: String,
            timeText: String,
            groupText: String,
            sensorText: String,
        ): EventImageDialogFragment {
            val args =
                Bundle().apply {
                    putString(ARG_IMAGE_COLLECTION_UID, imageCollectionUID)
                    putString(ARG_TIME_TEXT, timeText)
                    putString(ARG_DATE_TEXT, dateText)
                    putString(ARG_GROUP_TEXT, groupText)
                    putString(ARG_SENSOR_TEXT, sensorText)
                }
            return EventImageDialogFragment().apply { arguments = args }
        }

        /**
         * Sets the given visibility state.
         */
        fun setDialogVisible(dialogVisible: MutableState<Boolean>, visible: Boolean) {
            dialogVisible.value = visible
        }
    }
}
