/*
 * Edits one cloud camera: a read-only serial field, an editable name and a zone picker for the
 * currently selected panel, with a trash icon that deletes the camera. Confirm first renames the
 * device through the camera-cloud API if the name differs. Its success callback then writes the
 * zone selection as an account-server custom preference, or goes straight to the success screen.
 * The name state, the selected zones, isLoading and compositeDisposable are shared by the
 * composables and every network callback. camera and preferenceIndex must be set through
 * newInstance or restored in onCreate before onViewCreated seeds the editable state from them.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.google.gson.Gson
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.dorbezo.ismcpro.BaseComposeFragment
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.api.ApiClients
import org.dorbezo.ismcpro.api.RestApiServerConnectivityManager
import org.dorbezo.ismcpro.data.DahuaCamerasRepository
import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.data.SensorRepository
import org.dorbezo.ismcpro.data.UproxCamerasRepository
import org.dorbezo.ismcpro.model.cameras.DahuaCamera
import org.dorbezo.ismcpro.model.dahua.DahuaImouCamera
import org.dorbezo.ismcpro.model.dahua.ModifyNameRequest
import org.dorbezo.ismcpro.model.dahua.RestRequestDahua
import org.dorbezo.ismcpro.model.panelState.SensorPanelStates
import org.dorbezo.ismcpro.presentation.history.events.AuthorizedUser
import org.dorbezo.ismcpro.presentation.video.CameraInfoFragment
import org.dorbezo.ismcpro.presentation.video.dialogs.CameraRemovingDF
import org.dorbezo.ismcpro.presentation.video.dialogs.ErrorDF
import org.dorbezo.ismcpro.presentation.video.rtsp.ZonesSelector
import org.dorbezo.ismcpro.style.bgLightColor
import org.dorbezo.ismcpro.style.bgSolidBlueColor
import org.dorbezo.ismcpro.style.black
import org.dorbezo.ismcpro.style.greyLight
import org.dorbezo.ismcpro.style.transparent
import org.dorbezo.ismcpro.style.white
import org.dorbezo.ismcpro.utils.Timeouts
import org.dorbezo.ismcpro.utils.easyforipapi.DahuaAuthManager

class DahuaCameraEditFragment : BaseComposeFragment() {

    override val topBarEnabled = true
    override val titleRes = R.string.features_camera_edit
    override val backButtonEnabled = true

    companion object {
        /**
         * Both values are set on the new instance before it is shown and kept in the saved state;
         * camera is lateinit and is read from onViewCreated onward.
         */
        fun newInstance(preferenceIndex: Int, camera: DahuaImouCamera) = DahuaCameraEditFragment().also {
            it.camera = camera
            it.preferenceIndex = preferenceIndex
        }
    }

    /**
     * Set only by newInstance or by the JSON restore in onCreate, so reading it before either has
     * run throws.
     */
    internal lateinit var camera: DahuaImouCamera

    // -7352 marks a camera that is not stored as a preference yet
    internal var preferenceIndex = -1

    /**
     * Seeded from camera.name in onViewCreated and compared with camera.cameraName by nameChanged.
     */
    internal val currentDeviceName = mutableStateOf("")
    /**
     * Set true when a request starts and back to false on each failure path and on the paths that
     * end the flow; it drives the spinner and disables Confirm.
     */
    internal val isLoading = mutableStateOf(false)

    /**
     * Cleared when the view is destroyed and disposed when the fragment is destroyed, so requests
     * still running at either point are cancelled with it.
     */
    val compositeDisposable = CompositeDisposable()

    /**
     * Looked up once, on first access, from the stored cameras whose pair key equals
     * preferenceIndex. It must not be read before onCreate has restored preferenceIndex, or the
     * wrong lookup is cached. Null means no stored entry for this index.
     */
    private val convertedCamera: DahuaCamera? by lazy {
        UproxCamerasRepository.getDahuaCameras().firstOrNull { it.first == preferenceIndex }?.second
    }

    @Composable
    @Preview
    override fun MainContent() {
        // Recomputed on each recomposition from the state value, so the error flag and the Confirm
        // state follow every keystroke.
        val nameEmpty = currentDeviceName.value.isEmpty()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp, vertical = 32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Shown disabled and read-only, and onValueChange ignores input, so the serial can be
            // seen but never edited.
            TextField(
                value = camera.deviceSerial ?: "",
                onValueChange = {},
                modifier = Modifier.fillMaxWidth(),
                enabled = false,
                readOnly = true,
                textStyle = TextStyle(
                    fontSize = 16.sp,
                    textAlign = TextAlign.Start
                ),
                label = { Text(text = "Serial number") },
                singleLine = true,
                colors = TextFieldDefaults.textFieldColors(
                    disabledTextColor = white,
                    backgroundColor = transparent,
                    disabledLabelColor = greyLight,
                )
            )
            Spacer(modifier = Modifier.height(32.dp))
            TextField(
                value = currentDeviceName.value,
                onValueChange = { currentDeviceName.value = it },
                modifier = Modifier.fillMaxWidth(),
                textStyle = TextStyle(
                    fontSize = 16.sp,
                    textAlign = TextAlign.Start
                ),
                label = { Text(text = "Name") },
                isError = nameEmpty,
                singleLine = true,
                colors = TextFieldDefaults.textFieldColors(
                    textColor = white,
                    backgroundColor = transparent,
                    cursorColor = bgLightColor,
                    focusedIndicatorColor = bgLightColor,
                    unfocusedIndicatorColor = black,
                    leadingIconColor = bgLightColor,
                    trailingIconColor = bgLightColor,
                    focusedLabelColor = bgLightColor,
                    unfocusedLabelColor = greyLight,
                )
            )
            if (nameEmpty)
                Text(
                    text = stringResource(R.string.features_field_cannot_be_empty),
                    modifier = Modifier.padding(start = 16.dp),
                    color = MaterialTheme.colors.error,
                    style = MaterialTheme.typography.caption
                )
            Text(
                text = stringResource(R.string.features_camera_attached_to_sensor),
                modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp),
                color = white,
                fontSize = 14.sp,

                )
            // The selector reports the full new selection, so the callback replaces the list
            // instead of merging into it.
            ZonesSelector(
                Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                getAvailableZones(),
                currentSelectedZonesIndexes
            ) {
                currentSelectedZonesIndexes.clear()
                currentSelectedZonesIndexes.addAll(it)
            }
            // Enabled only when the name is not empty, something differs from the stored values
            // and no request is running. For example, an unchanged name with the same zones leaves
            // it dimmed.
            ConfirmButton(
                isLoading.value,
                nameEmpty.not() && (nameChanged || zonesChanged).and(isLoading.value.not())
            )
        }
    }

    /**
     * Returns -1 when no panel is selected; zone maps are keyed by this value as a string, so that
     * case reads or writes the key "-1".
     */
    internal fun getCurrentPanelSerial(): Long {
        return PanelsRepository.selectedPanel?.serialNumberLong ?: -1
    }

    @Composable
    override fun RightMenuItem() {
        Image(
            painter = painterResource(R.drawable.ic_trash_bin),
            contentDescription = "Delete camera",
            modifier = Modifier
                .clickable {
                    callDeleteDF()
                }
                .padding(16.dp)
                .fillMaxSize()
        )
    }

    /**
     * Builds the action only when the dialog is confirmed, so the checks read convertedCamera and
     * preferenceIndex at confirm time.
     */
    private fun callDeleteDF() {
        val deleteAction = {
            if (convertedCamera == null && preferenceIndex == -7352) {
                DeleteDfAction(this).invoke()
            } else removePreference()
        }
        CameraRemovingDF
            .of(
                deleteAction,
                resources.getString(R.string.features_camera_removal_df_title),
                resources.getString(R.string.features_camera_removal_df_text, camera.name)
            )
            .show((requireActivity() as AppCompatActivity).supportFragmentManager, null)
    }

    /**
     * Compared against cameraName, while the field starts from name, so the two properties decide
     * whether the rename call is made.
     */
    internal val nameChanged get() = camera.cameraName != currentDeviceName.value

    /**
     * Holds zone indexes for the current panel only; onViewCreated fills it from the stored entry,
     * and the selector callback replaces its contents.
     */
    internal val currentSelectedZonesIndexes = mutableStateListOf<Int>()

    override fun onDestroy() {
        compositeDisposable.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // clear, unlike dispose, keeps the container usable, so requests added after the view is
        // recreated are still tracked.
        compositeDisposable.clear()
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only when state was saved; on a first creation the camera set by newInstance is
        // kept.
        savedInstanceState?.getString("camera")?.let { camera = Gson().fromJson(it, DahuaImouCamera::class.java) }
        // With no saved state, the value from newInstance stays. The key is always written in
        // onSaveInstanceState, so getInt's 0 default does not apply to restored state.
        preferenceIndex = savedInstanceState?.getInt("preference_index") ?: preferenceIndex
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("camera", Gson().toJson(camera))
        outState.putInt("preference_index", preferenceIndex)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null name becomes an empty string, which makes the name field show its error and
        // disables Confirm.
        currentDeviceName.value = camera.name ?: ""
        // Adds onto the existing list rather than replacing it; zones stored for other panels are
        // not loaded.
        currentSelectedZonesIndexes.addAll((convertedCamera?.zones?.get(getCurrentPanelSerial().toString()) ?: emptyList()))
    }

    @Composable
    private fun ConfirmButton(isCommandProcessingValue: Boolean, enabled: Boolean, modifier: Modifier = Modifier) {
        return TextButton(
            onClick = {
                if (enabled) {
                    isLoading.value = true
                    // When the name changed, the zone update is left to changeDeviceName's default
                    // success callback. Otherwise only the preference is written.
                    if (nameChanged) changeDeviceName() else updateCustomPreference()
                }
            },
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(bottom = 16.dp)
                .height(50.dp)
                .alpha(if (enabled) 1f else 0.5f),
            shape = CircleShape,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = bgSolidBlueColor
            )
        ) {
            if (isCommandProcessingValue) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(24.dp),
                    color = MaterialTheme.colors.secondary
                )
            } else Text(text = stringResource(R.string.base_confirm), color = white, fontSize = 18.sp)
        }
    }

    internal fun showSuccessFragment() {
        // The success screen closes through BackPressedAction, and its second action opens the
        // live video for this camera.
        replaceCurrentFragmentWith(
            requireActivity() as AppCompatActivity,
            CameraInfoFragment.of(
                getString(R.string.base_success), BackPressedAction,
                getString(R.string.base_close),
                hasApplyButton = false,
                acceptAction = {
                    showVideo(camera)
                }, getString(R.string.features_info_watch_video)
            )
        )
    }

    private fun replaceCurrentFragmentWith(activity: AppCompatActivity, fragment: Fragment) {
        val transaction: FragmentTransaction = activity.supportFragmentManager.beginTransaction()
        transaction.replace(R.id.container, fragment)
        transaction.addToBackStack(null)
        // Popping is queued before the replace transaction is committed, so the current back stack
        // entry goes first. Back from the success screen then skips this editor.
        activity.supportFragmentManager.popBackStack()
        transaction.commit()
    }

    private fun getAvailableZones(): List<SensorPanelStates> {
        return SensorRepository.sensors.sortedBy { it.index }
    }

    /**
     * DELETE api/custom-preferences/user/4/{index}; the camera leaves the local list once the
     * server confirms.
     */
    private fun removePreference(onSuccess: () -> Unit = RemovePreferenceSuccess(this)) {
        // Set before the token request so the button shows its spinner while both the token and
        // the DELETE are in flight.
        isLoading.value = true
        // A failed token request and a failed server request both go to
        // RemovePreferenceFailureAction.
        AuthorizedUser.getToken({ token ->
            RestApiServerConnectivityManager.processAccountServerRequest(
                compositeDisposable,
                RemovePreferenceRequest(token, this),
                RemovePreferenceResponse(this, onSuccess),
                RemovePreferenceFailureAction(this)
            )
        }, RemovePreferenceFailureAction(this))
    }

    /**
     * Unbinds the device from the camera cloud with the admin token (UnbindDeviceAction); after
     * the camera list is refreshed, the default success shows the success screen.
     */
    internal fun unbindDevice(onSuccess: () -> Unit = UnbindSuccessAction(this)) {
        // Of the two failure paths below, only the admin-token one shows the error dialog. A
        // failure to get the API keys just stops the spinner.
        isLoading.value = true
        DahuaAuthManager.getDahuaApiKeys(
            { appId, appSecret ->
                DahuaAuthManager.getAdminToken(
                    UnbindDeviceAction(this, appId, appSecret, onSuccess),
                    {
                        isLoading.value = false
                        callFailDF()
                    }
                )
            },
            { isLoading.value = false }
        )
    }

    internal fun updateCustomPreference(onSuccess: () -> Unit = UpdatePreferenceSuccessAction(this)) {
        // There are three cases. A missing stored entry with the -7352 index creates a new
        // preference. A missing entry with any other index fails at once. An existing entry is
        // updated with the current selection.
        if (convertedCamera == null) {
            if (preferenceIndex == -7352) {
                // The caller's onSuccess is passed on, overriding createCustomPreference's own
                // default.
                createCustomPreference(onSuccess)
            } else {
                isLoading.value = false
                callFailDF()
            }
        } else {
            convertedCamera?.let { camera ->
                // Writes the stored camera with this panel's zones replaced by the selection,
                // POST api/custom-preferences/user/ with type 4 and the preference index.
                AuthorizedUser.getToken(
                    CustomPreferenceTokenHandler(camera, this, onSuccess),
                    UpdatePreferenceFailureAction(this)
                )
            }
        }
    }

    /**
     * Creates an entry holding only the serial and the zones for the current panel, so a new
     * preference carries no zones for other panels.
     */
    private fun createCustomPreference(onSuccess: () -> Unit = CreateCustomPreferenceSuccess(this)) {
        DahuaCamera(
            deviceSerial = camera.deviceSerial,
            zones = mapOf(getCurrentPanelSerial().toString() to currentSelectedZonesIndexes.toList())
        ).also { camera ->
            AuthorizedUser.getToken({ token ->
                RestApiServerConnectivityManager.processAccountServerRequest(
                    compositeDisposable,
                    CreateCustomPreferenceRequest(token, camera),
                    CreateCustomPreferenceResponse(onSuccess, this, camera),
                    CreateCustomPreferenceFailure(this)
                )
            }, CreateCustomPreferenceFailure(this))
        }
    }

    /**
     * True when the selection and the stored zones for this panel differ as sets, checked by
     * containsAll in both directions. For example, stored [1, 2] and selected [2, 1] give false,
     * and selected [1] gives true because [1] does not contain 2. Duplicates are ignored. With no
     * stored entry, the second term falls back to true, so any selection counts as a change.
     */
    internal val zonesChanged
        get() = currentSelectedZonesIndexes.containsAll(
            convertedCamera?.zones?.get(getCurrentPanelSerial().toString()).orEmpty()
        ).not() ||
                convertedCamera?.zones?.get(getCurrentPanelSerial().toString())?.containsAll(currentSelectedZonesIndexes)?.not() ?: true

    /**
     * The default success runs after the camera list is refreshed. It writes zones when they also
     * changed, otherwise it stops the spinner and shows the success screen.
     */
    internal fun changeDeviceName(onSuccess: () -> Unit = {
        if (zonesChanged) updateCustomPreference() else {
            isLoading.value = false
            showSuccessFragment()
        }
    }) {
        // The API keys come first, then a sub-account token, then the rename. A failed key request
        // only stops the spinner, while a failed token request also shows the error dialog.
        DahuaAuthManager.getDahuaApiKeys(
            { appId, appSecret ->
                DahuaAuthManager.getSubAccountToken(
                    { token ->
                        changeDeviceNameApiCall(
                            appId,
                            appSecret,
                            token,
                            camera.deviceSerial ?: "",
                            currentDeviceName.value,
                            onSuccess
                        )
                    },
                    {
                        isLoading.value = false
                        callFailDF()
                    }
                )
            },
            { isLoading.value = false }
        )
    }

    /**
     * Its default onSuccess only stops the spinner. changeDeviceName passes its own, which
     * continues the flow.
     */
    internal fun changeDeviceNameApiCall(
        appId: String,
        appSecret: String,
        subAccountToken: String,
        deviceSerial: String,
        deviceName: String,
        onSuccess: () -> Unit = { isLoading.value = false }
    ) {
        // The request is bounded by the networking timeout, sent on the IO scheduler and observed
        // on the main thread, because the callbacks write Compose state and show dialogs.
        compositeDisposable.add(
            ApiClients.dahuaServerApi.modifyDeviceName(
                RestRequestDahua.constructRestRequest(
                    appId,
                    appSecret,
                    ModifyNameRequest(subAccountToken, deviceSerial, deviceName)
                )
            )
                .timeout(Timeouts.NETWORKING_TIMEOUT_SEC, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = {
                    isLoading.value = false
                    callFailDF()
                }, onSuccess = { response ->
                    if (response.result.code == "0") {
                        // Only the result code "0" counts as success. The camera list is then
                        // reloaded before onSuccess runs, so later screens see the new name.
                        DahuaCamerasRepository.requestCamerasList(context, compositeDisposable, { onSuccess() })
                    } else {
                        isLoading.value = false
                        callFailDF()
                    }
                })
        )
    }

    /**
     * Opens the live view with a sub-account token (ShowVideoAction). A failed token request
     * shows the failure dialog.
     */
    private fun showVideo(camera: DahuaImouCamera) {
        DahuaAuthManager.getSubAccountToken(ShowVideoAction(camera, this), { callFailDF() })
    }

    internal fun callFailDF() {
        // The dialog's action is empty, so closing it only dismisses it and leaves the editor as
        // it was.
        ErrorDF.of(
            {},
            getString(R.string.base_error),
            getString(R.string.features_info_operation_failed),
            getString(R.string.base_close)
        )
            .show((requireActivity() as AppCompatActivity).supportFragmentManager, null)
    }
}
