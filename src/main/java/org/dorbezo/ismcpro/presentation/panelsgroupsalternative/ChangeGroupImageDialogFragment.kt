/*
 * Lets the user pick a group's picture, either one of the bundled drawable tiles or a photo
 * cropped from the gallery or camera, and saves the choice on the server. onCreateView reads the
 * arguments written by newInstance, builds the tile pairs and registers the cropper launcher, so
 * it must run before any composable or launcher use. The Compose UI is driven by mutable state
 * fields (source, selected id, local photo Uri, processing flag). The Apply button picks one of
 * three request paths, and each one renews disposables and fetches a token through
 * AuthorizedUser.getToken with a handler object. processImageChangeResponse stores the server's
 * answer and refreshes the panel list.
 */
package org.dorbezo.ismcpro.presentation.panelsgroupsalternative

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.io.File
import java.io.FileOutputStream
import app.groups.callbacks.AccountTokenRequestHandler
import app.groups.callbacks.ChangeImageTokenLambda
import app.groups.callbacks.CropImageResultCallback
import app.groups.callbacks.EmptyUnitCallback
import app.groups.callbacks.EmptyUnitListener
import app.groups.callbacks.GroupImageSelectAction
import app.groups.callbacks.GroupImageSelectAlternative
import app.groups.callbacks.UploadImageTokenHandler
import rxutils.cancelAndRenew
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.data.CustomPreferencesPanelRepository
import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.model.AccountPanelData
import org.dorbezo.ismcpro.model.CustomPreference
import org.dorbezo.ismcpro.model.CustomPreferenceRequest
import org.dorbezo.ismcpro.model.CustomPreferencesTypes
import org.dorbezo.ismcpro.presentation.basic.BaseComposeDialogFragment
import org.dorbezo.ismcpro.presentation.basic.ButtonBlue
import org.dorbezo.ismcpro.presentation.basic.ButtonSemiTransparent
import org.dorbezo.ismcpro.presentation.history.events.AuthorizedUser
import org.dorbezo.ismcpro.style.blueDark
import org.dorbezo.ismcpro.style.white
import org.dorbezo.ismcpro.style.dialogBackgroundDark
import org.dorbezo.ismcpro.utils.analytics.AnalyzableScene
import org.dorbezo.ismcpro.utils.analytics.FirebaseAnalyticsSceneLaunch

class ChangeGroupImageDialogFragment : BaseComposeDialogFragment(),
    AnalyzableScene {
    /**
     * Index of the group being edited, sent in the default-image request; it is null only when the
     * fragment has no arguments.
     */
    var groupIndex: Int? = null
    /**
     * Snapshot of the id the dialog opened with; Apply stays disabled while the selection still
     * equals it and no local photo is set.
     */
    private var initialSelectedId = 0
    /**
     * Server URL of an already saved custom photo; when present the dialog opens on the Photo
     * source, and choosing Default then deletes it on the server before saving the tile.
     */
    private var customPhotoUrl: String? = null
    /**
     * Assigned in onCreateView; launching before that throws UninitializedPropertyAccessException.
     */
    private lateinit var imageCropperLauncher: ActivityResultLauncher<CropImageContractOptions>
    /**
     * A var because each request replaces it with the value returned by cancelAndRenew; onDestroy
     * disposes whichever container is current.
     */
    var disposables = CompositeDisposable()
    /**
     * Uri of the locally cropped photo; null means no new photo, and being Compose state, changes
     * recompose the preview and the Apply button.
     */
    val customPhotoUri = mutableStateOf<Uri?>(null)
    private val imageSource = mutableStateOf(ImageSource.Default)
    /**
     * Ids 0 to 29, since the range excludes GROUP_IMAGE_COUNT.
     */
    private val groupImageIds = (0..< GROUP_IMAGE_COUNT).toList()
    /**
     * Rows of at most two tiles each, so 30 ids give 15 rows; filled once in onCreateView.
     */
    val groupImagesInfoPairs: MutableList<List<GroupImageInfo?>?> =
        ArrayList<List<GroupImageInfo?>?>()
    val selectedImageId = mutableStateOf(0)
    /**
     * Passed down to the Apply button as its loading flag.
     */
    private val isProcessing = mutableStateOf(false)
    private val analyticsScene = FirebaseAnalyticsSceneLaunch.EditGroupPhoto

    /**
     * Read from the repository on every access, so it follows whichever panel is currently
     * selected.
     */
    val panel: AccountPanelData?
        get() = PanelsRepository.selectedPanel

    @Composable
    override fun MainContent() {
        // Reading isProcessing.value here makes this content recompose when the processing flag
        // changes.
        dialogContent(isProcessing.value)
    }

    @Composable
    fun GroupImageBox(item: GroupImageInfo, modifier: Modifier = Modifier) {
        // The whole rounded tile is clickable, not only the radio button.
        Box(
            modifier
                .clip(RoundedCornerShape(10.dp))
                .fillMaxHeight()
                .clickable(
                    onClick = GroupImageSelectAction(this, item)
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // imageRes is null when no drawable was found for this id in onCreateView, so a plain
            // dark surface stands in.
            if (item.imageRes != null) {
                Image(
                    painter = painterResource(item.imageRes),
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds
                )
            } else {
                Surface(modifier = Modifier.fillMaxSize(), color = blueDark) {}
            }
            // Checked when this tile's id is the selected id; the qualified this is needed because
            // inside the Box lambda the receiver is the BoxScope.
            RadioButton(
                selectedImageId.value == item.id,
                onClick = GroupImageSelectAlternative(this@ChangeGroupImageDialogFragment, item),
                colors = RadioButtonDefaults.colors(selectedColor = white)
            )
        }
    }

    /**
     * Removes the saved custom photo: the token handler gets both callbacks, so the caller decides
     * what runs after success or failure.
     */
    private fun deleteCustomGroupPhotoFromServer(onSuccess: () -> Unit, onFailure: () -> Unit) {
        disposables = cancelAndRenew(disposables)
        AuthorizedUser.getToken(
            AccountTokenRequestHandler(
                this,
                onSuccess,
                onFailure
            )
        )
    }

    /**
     * Opens the cropper with gallery and camera sources and a chooser. RESIZE_INSIDE keeps the
     * aspect ratio within 500 by 500, so a 2000x1000 picture becomes 500x250. The JPEG is written
     * to a fixed file in the cache directory, so each crop overwrites the previous one.
     */
    private fun launchImageSuite() {
        imageCropperLauncher.launch(
            CropImageContractOptions(
                null, CropImageOptions(
                    imageSourceIncludeGallery = true,
                    imageSourceIncludeCamera = true,
                    guidelines = CropImageView.Guidelines.ON,
                    cropMenuCropButtonTitle = getString(R.string.base_confirm),
                    outputRequestSizeOptions = CropImageView.RequestSizeOptions.RESIZE_INSIDE,
                    showIntentChooser = true,
                    intentChooserTitle = getString(R.string.email_open_application),
                    outputCompressFormat = Bitmap.CompressFormat.JPEG,
                    outputRequestWidth = 500,
                    outputRequestHeight = 500,
                    customOutputUri = Uri.fromFile(
                        File(
                            requireActivity().cacheDir,
                            "pending_cropped_image.jpeg"
                        )
                    )
                )
            )
        )
    }

    /**
     * Public so response handlers can call it: caches the updated preference, then reloads panels
     * only while a context exists, which is not the case once the fragment is detached.
     */
    fun processImageChangeResponse(preference: CustomPreference) {
        CustomPreferencesPanelRepository.acceptUpdatedPreference(preference)
        context?.let {
            PanelsRepository.requestPanels(
                it, EmptyUnitCallback,
                EmptyUnitListener
            )
        }
    }

    /**
     * Copies the cropped image into a separate cache file, wraps it as a multipart part named
     * "file", and starts the upload through UploadImageTokenHandler, which also receives the file.
     */
    private fun requestSetCustomImageAsGroupPhoto(fileUri: Uri) {
        val inputStream =
            requireActivity().contentResolver!!.openInputStream(fileUri)

        val imagePartFile = File(requireActivity().cacheDir, "custom_group_image.jpeg")
        // Both streams are closed by use even if the copy throws.
        inputStream.use { input ->
            FileOutputStream(imagePartFile).use { output ->
                val buffer = ByteArray(4 * 1024) // buffer size
                // read returns -1 at end of stream. A 10,000-byte image is read as 4096, 4096 and
                // 1808 bytes, then -1 ends the loop.
                while (true) {
                    val byteCount = input!!.read(buffer)
                    if (byteCount < 0) break
                    output.write(buffer, 0, byteCount)
                }
                output.flush()
            }
        }

        // The part is sent with the multipart/form-data media type.
        val panelImageRequestBody =
            imagePartFile.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        val multipartImage =
            MultipartBody.Part.createFormData(
                "file", imagePartFile.name,
                panelImageRequestBody
            )

        // Switched to the processing view only after the copy succeeded, so a failing copy leaves
        // the dialog as it was.
        changeToProcessWindow()
        disposables = cancelAndRenew(disposables)
        AuthorizedUser.getToken(
            UploadImageTokenHandler(this, multipartImage, imagePartFile)
        )
    }

    /**
     * Saves a bundled tile: the request carries the panel serial, the group-image preference type,
     * the group index and the selected id as text, e.g. id 7 is sent as "7". A missing panel sends
     * a null serial.
     */
    fun requestSetDefaultBackgroundAsGroupPhoto() {
        changeToProcessWindow()
        disposables = cancelAndRenew(disposables)

        val panel = PanelsRepository.selectedPanel
        val request = CustomPreferenceRequest(
            panel?.serialNumberLong,
            CustomPreferencesTypes.GroupImage.value,
            groupIndex,
            selectedImageId.value.toString()
        )

        AuthorizedUser.getToken(ChangeImageTokenLambda(this, request))
    }

    /**
     * A freshly cropped local Uri takes priority over the saved server URL; a blank URL counts as
     * no photo and shows the dark placeholder.
     */
    @Composable
    fun customGroupPhotoPanel(photoUri: Uri?, photoServerUrl: String?) {
        Box(
            Modifier
                .clip(RoundedCornerShape(10.dp))
                .height(200.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopEnd
        ) {
            val context: Context = LocalContext.current
            when {
                (photoUri != null || !photoServerUrl.isNullOrBlank()) -> {
                    // Cache headers from the server are ignored, so the image is cached regardless
                    // of what the response says.
                    val imageLoader = ImageLoader(context).newBuilder()
                        .respectCacheHeaders(false)
                        .build()

                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(photoUri ?: photoServerUrl)
                            .apply {
                                // Only server images get explicit cache keys equal to their URL,
                                // so reopening the dialog with the same URL hits the memory or
                                // disk cache; local files are loaded directly.
                                if (photoUri == null) //Cache online images
                                    memoryCacheKey(photoServerUrl).diskCacheKey(photoServerUrl)
                                        .diskCachePolicy(CachePolicy.ENABLED)
                                        .memoryCachePolicy(CachePolicy.ENABLED)
                            }.build(),
                        contentDescription = "Group image",
                        imageLoader = imageLoader,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.FillBounds
                    )
                }

                else -> {
                    Box(
                        Modifier
                            .fillMaxSize()
                            .background(blueDark)
                    )
                }
            }
        }
    }

    /**
     * Clicks show no ripple because indication is null; the selected option is marked instead by a
     * circular border in the source's own color.
     */
    @Composable
    fun imageSourceRadioButton(
        modifier: Modifier = Modifier,
        checked: Boolean, onClick: () -> Unit, source: ImageSource
    ) {
        val interactionSource = remember { MutableInteractionSource() }
        Column(
            modifier = modifier
                .wrapContentSize()
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = { onClick() }
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            val image = painterResource(source.buttonImageRes)
            val imageText = stringResource(source.nameRes)
            // The unselected icon gets no border but the same padding, so both states keep the
            // same size.
            val imageModifier = if (checked) {
                Modifier.border(BorderStroke(2.dp, source.buttonColor), CircleShape)
            } else {
                Modifier
            }
            Image(
                image, imageText, modifier = imageModifier
                    .padding(6.dp)
            )
            Text(
                text = stringResource(source.nameRes), color = white
            )
        }
    }

    @Composable
    fun dialogContent(isProcessing: Boolean) {
        Column(
            Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .background(dialogBackgroundDark, RoundedCornerShape(20.dp))
        ) {
            Text(
                text = stringResource(id = R.string.features_custom_panel_preferences_group_image_description),
                modifier = Modifier.padding(bottom = 16.dp),
                fontSize = 14.sp,
                color = white
            )

            when (imageSource.value) {
                ImageSource.Photo -> {
                    customGroupPhotoPanel(customPhotoUri.value, customPhotoUrl)
                }

                else -> {
                    // Each row holds two ids, so the list starts scrolled to row id/2, e.g. id 7
                    // opens at row 3 (ids 6 and 7). The initial index applies only on first
                    // composition.
                    val lazyListState = rememberLazyListState(selectedImageId.value / 2)
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f, fill = false),
                        lazyListState,
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Row keys come from GroupImageIdLookup rather than the row position.
                        items(
                            groupImagesInfoPairs.size,
                            key = GroupImageIdLookup(this@ChangeGroupImageDialogFragment),
                            itemContent = { index ->
                                // One row holds a pair of group images
                                Row(
                                    Modifier.fillMaxWidth(),
                                    Arrangement.spacedBy(16.dp)
                                ) {
                                    // Each tile takes weight 1, so two tiles share the row
                                    // equally; null entries are skipped.
                                    groupImagesInfoPairs[index]?.forEach { info ->
                                        if (info != null) GroupImageBox(info, Modifier.weight(1f))
                                    }
                                }
                            }
                        )
                        item {}
                    }
                }
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth(0.8f)
                    .wrapContentHeight()
                    .padding(vertical = 16.dp)
                    .align(Alignment.CenterHorizontally),
                horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Every switch first deletes the local crop, so a photo from a previous pick never
                // survives a change of source; selecting Photo always reopens the cropper, even if
                // it was already selected.
                for (isp in ImageSource.values()) {
                    imageSourceRadioButton(
                        Modifier.weight(1f),
                        imageSource.value == isp,
                        {
                            deleteCustomPhotoFile()
                            imageSource.value = isp
                            if (isp == ImageSource.Photo) {
                                launchImageSuite()
                            }
                        }, isp
                    )
                }
            }


            // Enabled when the tile changed or a local photo exists, e.g. opened with id 4 and
            // tapping tile 4 again leaves it disabled.
            ButtonBlue(text = stringResource(id = R.string.base_apply),
                modifier = Modifier.padding(bottom = 16.dp),
                enabled = initialSelectedId != selectedImageId.value || customPhotoUri.value != null,
                isLoading = isProcessing,
                onClick = {
                    when {
                        // Three paths: a non-default source uploads the local photo; Default with
                        // a saved server photo deletes it first and then saves the tile on
                        // success, or shows the no-retry failure; otherwise the tile is saved
                        // directly.
                        imageSource.value != ImageSource.Default -> {
                            requestSetCustomImageAsGroupPhoto(customPhotoUri.value!!)
                        }

                        customPhotoUrl != null -> {
                            deleteCustomGroupPhotoFromServer(
                                SetDefaultBackgroundAction(
                                    this@ChangeGroupImageDialogFragment
                                ),
                                FailWindowNoRetryAction(this@ChangeGroupImageDialogFragment)
                            )
                        }

                        else -> {
                            requestSetDefaultBackgroundAsGroupPhoto()
                        }
                    }
                })
            ButtonSemiTransparent(
                text = stringResource(id = R.string.base_cancel),
                enabled = true,
                isLoading = false
            ) {
                // dismissAllowingStateLoss avoids the IllegalStateException that dismiss throws
                // after the state has been saved.
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * For a file Uri the path is the file-system path, so the cropped file is removed if it
     * exists; the Uri is cleared either way, which disables Apply unless the tile id changed.
     */
    fun deleteCustomPhotoFile() {
        customPhotoUri.value?.path?.let { File(it).takeIf(File::exists)?.delete() }
        customPhotoUri.value = null
    }

    public override fun getTitle(context: Context): String {
        return context.getString(R.string.features_custom_panel_preferences_group_image_title)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A transparent window lets the rounded dialog background show its corners.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // getInt returns 0 when the key is missing, so the index is null only when there are no
        // arguments.
        groupIndex = arguments?.getInt(GROUP_INDEX_KEY)
        selectedImageId.value = (arguments?.getInt(SELECTED_IMG_ID_KEY) ?: 0)
        customPhotoUrl = arguments?.getString(SELECTED_CUSTOM_PHOTO_URL_KEY)
        // newInstance writes this key only for a non-null URL, so its presence alone selects the
        // Photo source.
        if (customPhotoUrl != null) {
            imageSource.value = ImageSource.Photo
        }

        // Taken after reading the arguments so it reflects the id the dialog opened with.
        initialSelectedId = selectedImageId.value

        // Looks up a drawable named group_image_<id>_small for each id; getIdentifier returns 0
        // when none exists, which becomes a null imageRes. Chunking gives rows [0,1], [2,3] up to
        // [28,29].
        groupImageIds
            .map { id ->
                val imageId = requireContext().let { context ->
                    val drawableSmall = "group_image_${id}_small"
                    context.resources.getIdentifier(
                        drawableSmall,
                        "drawable",
                        context.packageName
                    )
                }
                GroupImageInfo(id, if (imageId != 0) imageId else null)
            }
            .chunked(2)
            .let(groupImagesInfoPairs::addAll)

        // Registered here, before the fragment reaches STARTED, as the Activity Result API
        // requires.
        imageCropperLauncher = registerForActivityResult(
            CropImageContract(),
            CropImageResultCallback(this)
        )

        // Permission has not been granted and must be requested.
        if (ContextCompat.checkSelfPermission(
                requireActivity().applicationContext,
                Manifest.permission.CAMERA
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            // The camera permission request goes through the host activity.
            ActivityCompat
                .requestPermissions(
                    requireActivity(),
                    arrayOf(Manifest.permission.CAMERA),
                    56634754,
                )
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }


    /**
     * Pending requests are disposed first, then the local crop file is deleted so no temporary
     * image outlives the dialog.
     */
    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
        deleteCustomPhotoFile()
    }

    override fun onResume() {
        super.onResume()
        // The analytics scene is logged on every resume, not only the first.
        logFirebaseAnalyticsEvent(requireContext())
    }

    override val sceneInfo: FirebaseAnalyticsSceneLaunch
        get() = analyticsScene

    /**
     * newInstance writes these keys and onCreateView reads them back; a null selected id is stored
     * as 0.
     */
    companion object {
        const val GROUP_INDEX_KEY: String = "GROUP_INDEX_KEY"
        const val SELECTED_IMG_ID_KEY: String = "SELECTED_IMG_ID_KEY"
        const val SELECTED_CUSTOM_PHOTO_URL_KEY: String = "SELECTED_CUSTOM_PHOTO_URL_KEY"
        private const val GROUP_IMAGE_COUNT = 30

        fun newInstance(
            groupIndex: Int,
            selectedImageId: Int?,
            selectedCustomPhotoUrl: String?
        ): ChangeGroupImageDialogFragment {
            val args = Bundle()
            args.putInt(GROUP_INDEX_KEY, groupIndex)
            args.putInt(SELECTED_IMG_ID_KEY, selectedImageId ?: 0)
            if (selectedCustomPhotoUrl != null)
                args.putString(SELECTED_CUSTOM_PHOTO_URL_KEY, selectedCustomPhotoUrl)
            return ChangeGroupImageDialogFragment().also { it.arguments = args }
        }
    }
}
