/*
 * Provides a Compose screen that creates or edits an RTSP camera stored as a user preference on
 * the account server, with a zone picker that ties the camera to sensors of the selected panel.
 * The companion factories set the starting camera and preferenceIndex. onViewCreated copies the
 * camera's name, link and this panel's zones into Compose state, which MainContent edits and
 * compares against the camera to decide whether Save is enabled. Save calls createCustomPreference
 * when preferenceIndex is null and updateCustomPreference otherwise. The trash icon leads to
 * removePreference through a confirm dialog. Each request sets isLoading, and its callbacks either
 * update UproxCamerasRepository and show CameraInfoFragment or show ErrorDF.
 */
package org.dorbezo.ismcpro.presentation.video.rtsp

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.google.gson.Gson
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.dorbezo.ismcpro.BaseComposeFragment
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.api.RestApiServerConnectivityManager
import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.data.SensorRepository
import org.dorbezo.ismcpro.data.UproxCamerasRepository
import org.dorbezo.ismcpro.model.cameras.RTSPCamera
import org.dorbezo.ismcpro.presentation.history.events.AuthorizedUser
import org.dorbezo.ismcpro.presentation.video.CameraInfoFragment
import org.dorbezo.ismcpro.presentation.video.dialogs.CameraRemovingDF
import org.dorbezo.ismcpro.presentation.video.dialogs.ErrorDF
import org.dorbezo.ismcpro.style.bgLightColor
import org.dorbezo.ismcpro.style.bgSolidBlueColor
import org.dorbezo.ismcpro.style.black
import org.dorbezo.ismcpro.style.greyLight
import org.dorbezo.ismcpro.style.transparent
import org.dorbezo.ismcpro.style.white
import org.dorbezo.ismcpro.model.CustomPreferenceRequest
import org.dorbezo.ismcpro.model.CustomPreferencesTypes
import org.dorbezo.ismcpro.utils.JsonUtil
import org.dorbezo.ismcpro.model.panelState.SensorPanelStates
import org.dorbezo.ismcpro.presentation.Localize
import org.dorbezo.ismcpro.presentation.automation.CustomSwitchExtended
import org.dorbezo.ismcpro.presentation.automation.ItemPosition

/**
 * Keeps no selection state of its own, so a switch only appears to flip once the caller stores the
 * list passed to onChange and recomposes with it.
 */
@Composable
fun ZonesSelector(
    modifier: Modifier = Modifier,
    availableZones: List<SensorPanelStates>,
    selectedZones: List<Int>,
    onChange: (List<Int>) -> Unit,
) {
    val context = LocalContext.current
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp),
        verticalArrangement = Arrangement.Top) {
        // Draws one switch per zone, in the order of availableZones.
        availableZones.forEachIndexed { index, item ->
            val name = Localize.stateSourceName(context, item)
            // A zone counts as selected by its index field, not by its position in availableZones.
            val isSelected = selectedZones.contains(item.index)
            CustomSwitchExtended(
                name = name,
                position = when  {
                    // A single zone gets NoNeighbours. Otherwise the first is Top, the last is
                    // Bottom and the rest are Middle, so three zones give Top, Middle, Bottom.
                    availableZones.size == 1 -> ItemPosition.NoNeighbours
                    index == 0 -> ItemPosition.Top
                    index == availableZones.size - 1 -> ItemPosition.Bottom
                    else -> ItemPosition.Middle
                },
                checked = isSelected,
                enabled = true,
                onCheckedChange = { isChecked ->
                    // Zones without an index cannot be selected
                    if(item.index == null)
                        return@CustomSwitchExtended
                    val newSelection: List<Int> = if(isChecked){
                        // List plus appends the index even if it is already present, while minus
                        // below removes only its first occurrence.
                        selectedZones + item.index
                    } else {
                        selectedZones - item.index
                    }
                    onChange(newSelection)
                },
            )
        }
    }
}

/**
 * Works in two modes chosen by preferenceIndex: null means a new camera, and a value means an
 * existing stored preference that can be updated or deleted.
 */
class RtspCameraEditFragment : BaseComposeFragment() {

    /**
     * Assigned by the companion factories and kept in the saved state, with preferenceIndex. A
     * fragment built any other way throws on first access.
     */
    private lateinit var camera: RTSPCamera

    /**
     * Looks up the stored entry whose pair key equals preferenceIndex and is null when none
     * matches. Because lazy caches the first result, later changes to the repository or to
     * preferenceIndex are not seen.
     */
    private val convertedCamera: RTSPCamera? by lazy {
        UproxCamerasRepository.getRtspCameras().firstOrNull { it.first == preferenceIndex }?.second
    }

    override val topBarEnabled = true
    override val backButtonEnabled = true
    override val titleRes: Int = R.string.features_camera_edit

    /**
     * Is true from a Save or delete click until that request's success or fail callback runs.
     * While true it disables Save and replaces the button label with a spinner.
     */
    private val isLoading = mutableStateOf(false)

    val compositeDisposable = CompositeDisposable()
    /**
     * Is sent with update and delete requests and kept across recreation under the key
     * "preference_index".
     */
    var preferenceIndex: Int? = null
    private val currentDeviceName = mutableStateOf("")
    private val currentRTSPLink = mutableStateOf("")
    /**
     * Uses a snapshot list so that ZonesSelector and the Save check recompose whenever the
     * selection changes.
     */
    private val currentSelectedZonesIndexes = mutableStateListOf<Int>()

    /**
     * Gives -1 when no panel is selected. The serial, as a string, is the key into the camera's
     * zones map, so every zone read and write here applies only to the current panel.
     */
    private fun getCurrentPanelSerial(): Long =
        PanelsRepository.selectedPanel?.serialNumberLong ?: -1


    @Composable
    @Preview
    override fun MainContent() {
        // These flags drive both the error captions and the Save button's enabled state.
        val isCameraNameEmpty = currentDeviceName.value.isEmpty()
        val isCameraRTSPLinkEmpty = currentRTSPLink.value.isEmpty()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp, vertical = 32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TextField(
                modifier = Modifier.fillMaxWidth(),
                textStyle = TextStyle(
                    fontSize = 16.sp,
                    textAlign = TextAlign.Start
                ),
                colors = TextFieldDefaults.textFieldColors(
                    textColor = white,
                    backgroundColor = transparent,
                    cursorColor = bgLightColor,
                    focusedIndicatorColor = bgLightColor,
                    unfocusedIndicatorColor = black,
                    leadingIconColor = bgLightColor,
                    trailingIconColor = bgLightColor,
                    focusedLabelColor = bgLightColor,
                    unfocusedLabelColor = greyLight
                ),
                value = currentDeviceName.value,
                label = { Text(text = "Camera name") },
                singleLine = true,
                isError = isCameraNameEmpty,
                onValueChange = { currentDeviceName.value = it },
            )
            if (isCameraNameEmpty)
                Text(
                    text = stringResource(R.string.features_field_cannot_be_empty),
                    modifier = Modifier.padding(start = 16.dp),
                    color = MaterialTheme.colors.error,
                    style = MaterialTheme.typography.caption
                )
            Spacer(Modifier.height(32.dp))
            TextField(
                modifier = Modifier.fillMaxWidth(),
                textStyle = TextStyle(
                    fontSize = 16.sp,
                    textAlign = TextAlign.Start
                ),
                colors = TextFieldDefaults.textFieldColors(
                    textColor = white,
                    backgroundColor = transparent,
                    cursorColor = bgLightColor,
                    focusedIndicatorColor = bgLightColor,
                    unfocusedIndicatorColor = black,
                    leadingIconColor = bgLightColor,
                    trailingIconColor = bgLightColor,
                    focusedLabelColor = bgLightColor,
                    unfocusedLabelColor = greyLight
                ),
                value = currentRTSPLink.value,
                label = { Text(text = "RTSP link") },
                singleLine = false,
                isError = isCameraRTSPLinkEmpty,
                onValueChange = { currentRTSPLink.value = it },
            )

            if (isCameraRTSPLinkEmpty)
                Text(
                    text = stringResource(R.string.features_field_cannot_be_empty),
                    modifier = Modifier.padding(start = 16.dp),
                    color = MaterialTheme.colors.error,
                    style = MaterialTheme.typography.caption
                )
            Text(
                text = stringResource(R.string.features_camera_attached_to_sensor),
                modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp), color = white,
                fontSize = 14.sp
            )
            // The weight gives the zone list whatever height is left and lets it scroll on its
            // own, keeping the Save button below it on screen.
            ZonesSelector(
                Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState()), availableZones = getAvailableZones(),
                selectedZones = currentSelectedZonesIndexes,
                onChange = {
                    currentSelectedZonesIndexes.clear()
                    currentSelectedZonesIndexes.addAll(it)
                }
            )

            // Is false only when each list contains the other, that is, when they match as sets.
            // With stored [1,2], selecting [1,2,3] gives true through the inner test and selecting
            // [1] gives true through the else branch. With no stored zones, such as a new camera,
            // the inner test sees null and the value is always true.
            val zoneWasRemoved =
                if (currentSelectedZonesIndexes.containsAll(camera.zones?.get(getCurrentPanelSerial().toString()).orEmpty())) {
                    !(camera.zones?.get(getCurrentPanelSerial().toString())
                        ?.containsAll(currentSelectedZonesIndexes) ?: false)
                } else {
                    true
                }

            val cameraNameWasChanged = camera.cameraName != currentDeviceName.value
            val streamLinkWasChanged = camera.link != currentRTSPLink.value
            // Save needs both fields non-empty, no request running, and at least one of the three
            // change checks to be true.
            ConfirmButton(
                isCommandProcessing = isLoading.value,
                enabled = !isCameraNameEmpty
                        && !isCameraRTSPLinkEmpty
                        && !isLoading.value
                        && (zoneWasRemoved
                        || cameraNameWasChanged
                        || streamLinkWasChanged)
            )
        }
    }


    /**
     * The button is never actually disabled, so the greyed look comes only from the 0.5 alpha, and
     * the click handler must check enabled itself.
     */
    @Composable
    private fun ConfirmButton(
        isCommandProcessing: Boolean,
        enabled: Boolean,
        modifier: Modifier = Modifier
    ) {
        val buttonShape = CircleShape
        val buttonModifier = modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
            .height(50.dp)

        val additionalContentAlpha = if (enabled) 1f else 0.5f

        TextButton(
            onClick = click@{
                if (!enabled) return@click
                // Set before the request starts, so enabled turns false and repeat taps are
                // ignored until a callback clears it.
                isLoading.value = true

                if (preferenceIndex == null)
                    createCustomPreference()
                else updateCustomPreference()
            },
            modifier = buttonModifier.alpha(additionalContentAlpha),
            shape = buttonShape,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = bgSolidBlueColor,
            )
        ) {
            val showLoadingIndicator = isCommandProcessing
            if (showLoadingIndicator) {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.CenterVertically),
                    strokeWidth = 3.dp,
                    color = white
                )
                // Returning here leaves the spinner as the button's only content.
                return@TextButton
            }
            Text(
                text = stringResource(R.string.base_save),
                modifier = Modifier
                    .fillMaxHeight()
                    .align(Alignment.CenterVertically),
                color = white,
                fontSize = 23.sp,
                fontWeight = FontWeight.Normal,
                letterSpacing = 0.5.sp,
            )
        }
    }

    @Composable
    override fun RightMenuItem() {
        // Shows the icon only for an existing camera, since deletion needs preferenceIndex.
        if (preferenceIndex != null) {
            val context = LocalContext.current
            Image(
                modifier =Modifier
                    .fillMaxSize()
                    .clickable { callDeleteDF(context) }
                    .padding(16.dp),
                painter = painterResource(R.drawable.ic_trash_bin),
                contentDescription = "Delete camera",
            )
        }
    }

    /**
     * Disposes the container for good. After this it cannot take new requests.
     */
    override fun onDestroy() {
        compositeDisposable.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Clear cancels pending requests but keeps the container usable for the next view this
        // fragment may create.
        compositeDisposable.clear()
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the camera on recreation, when the value set by the factory is gone. With no
        // saved state, the factory's value stays.
        savedInstanceState?.getString("camera")?.let { camera = Gson().fromJson(it, RTSPCamera::class.java) }
        // The containsKey check keeps "no index" apart from index 0, because getInt returns 0 for
        // a missing key.
        if (savedInstanceState?.containsKey("preference_index") == true) preferenceIndex = savedInstanceState.getInt("preference_index")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Serializing camera requires the lateinit field to be set, which the factories or the
        // restore above must have done.
        outState.putString("camera", Gson().toJson(camera))
        preferenceIndex?.let { outState.putInt("preference_index", it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Seeds the editable fields from camera each time a view is created. The zone addAll
        // appends to whatever the list already holds.
        currentDeviceName.value = camera.name ?: ""
        currentRTSPLink.value = camera.link ?: ""
        currentSelectedZonesIndexes.addAll(camera.zones?.get(getCurrentPanelSerial().toString()) ?: listOf())
    }


    /**
     * The dialog receives removePreference as its confirm action, so no request is sent unless the
     * user confirms.
     */
    private fun callDeleteDF(context: Context) {
        val deleteDFFun = { removePreference(context) }

        val dfTitle = resources.getString(R.string.features_camera_removal_df_title)
        val dfText =
            resources.getString(R.string.features_camera_removal_df_text, camera.name)


        val df = CameraRemovingDF.of(deleteDFFun, dfTitle, dfText)
        val parentActivity = requireActivity() as AppCompatActivity

        val fm = parentActivity.supportFragmentManager
        df.show(fm, null)
    }

    /**
     * Sorts by each sensor's index so the switch order stays stable. Under sortedBy, sensors with
     * a null index come first.
     */
    private fun getAvailableZones() =
        SensorRepository.sensors.sortedBy { it.index }

    /**
     * Builds a camera whose zones map has a single entry, for the current panel, and sends it with
     * a null index. The result in the reply is then used as its index in UproxCamerasRepository.
     */
    fun createCustomPreference() {
        val customPreference =
            RTSPCamera(currentDeviceName.value, currentRTSPLink.value, mapOf(getCurrentPanelSerial().toString() to currentSelectedZonesIndexes))
        AuthorizedUser.getToken { token ->
            RestApiServerConnectivityManager.processAccountServerRequest(
                compositeDisposable, requestBody = { it ->
                    return@processAccountServerRequest it.updateUserPreferences(
                        token,
                        CustomPreferenceRequest(
                            null,
                            CustomPreferencesTypes.RTSPCamera.value,
                            null,
                            JsonUtil.toJson(customPreference)
                        )
                    )
                }, onSuccess = {
                    val body = it.body()
                    if (!(it.isSuccessful && body?.isAnyError() == false)) {
                        // Reached when the HTTP call failed, the body is null, or the body reports
                        // an error. A null body counts as failure because null == false is false.
                        isLoading.value = false
                        callFailDF()
                        return@processAccountServerRequest
                    } else {
                        // A success with a null result still shows the success screen but leaves
                        // the repository unchanged.
                        body.result?.let { index -> UproxCamerasRepository.acceptCameraUpdate(customPreference, index) }
                        isLoading.value = false
                        showSuccessFragment()
                    }
                }, onFail =
                {
                    isLoading.value = false
                    callFailDF()
                }
            )
        }
    }

    /**
     * The close action is empty, so dismissing the dialog leaves the user on this screen with the
     * edits kept.
     */
    fun callFailDF() {
        val failDFFun = { }
        val dfTitle = getString(R.string.base_error)
        val dfText =
            getString(R.string.features_info_operation_failed)
        val dfAction = getString(R.string.base_close)

        val df = ErrorDF.of(
            failDFFun,
            dfTitle,
            dfText,
            dfAction
        )
        val parentActivity = requireActivity() as AppCompatActivity

        val fm = parentActivity.supportFragmentManager
        df.show(fm, null)
    }


    /**
     * Starts from the repository entry rather than from camera, so only name, link and this
     * panel's zones are taken from the screen.
     */
    fun updateCustomPreference() {
        // With no matching repository entry there is nothing to base the update on, so it fails at
        // once without sending a request.
        if (convertedCamera == null) {
            isLoading.value = false
            callFailDF()
            return
        }
        val customPreference =
            convertedCamera!!.copy(
                name = currentDeviceName.value,
                link = currentRTSPLink.value
            ).withUpdatedZones(getCurrentPanelSerial(),currentSelectedZonesIndexes)

        AuthorizedUser.getToken { token ->
            RestApiServerConnectivityManager.processAccountServerRequest(
                compositeDisposable, requestBody = { it ->
                    return@processAccountServerRequest it.updateUserPreferences(
                        token,
                        CustomPreferenceRequest(
                            null,
                            CustomPreferencesTypes.RTSPCamera.value,
                            preferenceIndex,
                            JsonUtil.toJson(customPreference)
                        )
                    )
                }, onSuccess = {
                    val body = it.body()
                    if (!(it.isSuccessful && body?.isAnyError() == false)) {
                        isLoading.value = false
                        callFailDF()
                        return@processAccountServerRequest
                    } else {
                        body.result?.let { index -> UproxCamerasRepository.acceptCameraUpdate(customPreference, index) }
                        isLoading.value = false
                        showSuccessFragment()
                    }
                }, onFail =
                {
                    isLoading.value = false
                    callFailDF()
                }
            )
        }
    }

    private fun removePreference(context: Context) {
        isLoading.value = true
        AuthorizedUser.getToken { token ->
            RestApiServerConnectivityManager.processAccountServerRequest(
                compositeDisposable, requestBody = { it ->
                    return@processAccountServerRequest it.deleteUserPreference(
                        token,
                        CustomPreferencesTypes.RTSPCamera.value,
                        preferenceIndex ?: -1
                    )
                }, onSuccess = {
                    val body = it.body()
                    if (!(it.isSuccessful && body?.isAnyError() == false) || body.result != true) {
                        // Beyond the checks used by create and update, a deletion also needs
                        // body.result to be exactly true.
                        isLoading.value = false
                        callFailDF()
                        return@processAccountServerRequest
                    } else {
                        // Uses the index from preferenceIndex and an empty placeholder camera.
                        UproxCamerasRepository.acceptCameraDeletion(preferenceIndex ?: -1, RTSPCamera(null, null, null))
                        isLoading.value = false
                        showSuccessFragment()
                    }
                }, onFail =
                {
                    isLoading.value = false
                    callFailDF()
                }
            )
        }
    }

    /**
     * On the success screen, close calls onBackPressed on the activity it is given, and the
     * watch-video action does nothing.
     */
    fun showSuccessFragment() {
        val parentActivity = requireActivity() as AppCompatActivity
        val successTitle = getString(R.string.base_success)
        val dialogCloseBtnText = getString(R.string.base_close)
        val dialogShowVideoBtnText = getString(R.string.features_info_watch_video)
        this.replaceCurrentFragmentWith(
            parentActivity,
            CameraInfoFragment.of(
                successTitle,
                { it.onBackPressed() },
                dialogCloseBtnText,
                hasApplyButton = false,
                acceptAction = { },
                acceptButtonText = dialogShowVideoBtnText
            )
        )
    }

    /**
     * Both popBackStack and commit are queued on the manager. The pop of the top back stack entry
     * therefore runs before the replace, and the new fragment is then pushed as a fresh entry.
     */
    private fun replaceCurrentFragmentWith(parentActivity: AppCompatActivity, newFragment: Fragment) {
        val fm: FragmentManager = parentActivity.supportFragmentManager
        val transaction: FragmentTransaction = fm.beginTransaction()
        transaction.replace(R.id.container, newFragment)
        transaction.addToBackStack(null)
        fm.popBackStack()
        transaction.commit()
    }

    companion object {
        /**
         * Creation mode: an empty camera and no index, so Save creates a preference and the trash
         * icon stays hidden.
         */
        fun newInstanceCreation() =
            RtspCameraEditFragment().apply {
                this.camera = RTSPCamera(null, null, null)
                this.preferenceIndex = null
            }

        /**
         * Edit mode: the given camera seeds the fields, and preferenceIndex makes Save update and
         * enables delete.
         */
        fun newInstanceEdit(preferenceIndex: Int, camera: RTSPCamera) =
            RtspCameraEditFragment().apply {
                this.camera = camera
                this.preferenceIndex = preferenceIndex
            }
    }
}
