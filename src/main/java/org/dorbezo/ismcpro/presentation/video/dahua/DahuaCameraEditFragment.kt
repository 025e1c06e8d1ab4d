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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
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
import org.dorbezo.ismcpro.utils.easyforipapi.DahuaAuthManager

class DahuaCameraEditFragment : BaseComposeFragment() {

    override val topBarEnabled = true
    override val titleRes = R.string.features_camera_edit
    override val backButtonEnabled = true

    companion object {
        /**
         * Both values are set on the new instance before it is shown; camera is lateinit and is
         * read from onViewCreated onward.
         */
        fun newInstance(preferenceIndex: Int, camera: DahuaImouCamera) = DahuaCameraEditFragment().also {
            it.camera = camera
            it.preferenceIndex = preferenceIndex
        }
    }

    private lateinit var camera: DahuaImouCamera

    // -7352 marks a camera that is not stored as a preference yet
    private var preferenceIndex = -1

    private val currentDeviceName = mutableStateOf("")
    private val isLoading = mutableStateOf(false)

    val compositeDisposable = CompositeDisposable()

    /**
     * Resolved once, on first access, from the repository pairs whose first value matches
     * preferenceIndex. Later list refreshes do not change this value for this instance.
     */
    private val convertedCamera: DahuaCamera? by lazy {
        UproxCamerasRepository.getDahuaCameras().firstOrNull { it.first == preferenceIndex }?.second
    }

    @Composable
    @Preview
    override fun MainContent() {
        // Read from state, so the error text and the button state follow every keystroke.
        val nameEmpty = currentDeviceName.value.isEmpty()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp, vertical = 32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The serial is shown but cannot be edited; a null serial shows as an empty field.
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
            ZonesSelector(
                Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                getAvailableZones(),
                currentSelectedZonesIndexes
            ) {
                // The selector reports the full selection, so the list is replaced rather than
                // merged.
                currentSelectedZonesIndexes.clear()
                currentSelectedZonesIndexes.addAll(it)
            }
            // Enabled only with a non-empty name, a change to the name or zones, and no request in
            // progress.
            ConfirmButton(
                isLoading.value,
                nameEmpty.not() && (nameChanged || zonesChanged).and(isLoading.value.not())
            )
        }
    }

    /**
     * Returns -1 when no panel is selected, so zones are then read and written under the key "-1".
     */
    private fun getCurrentPanelSerial(): Long {
        return PanelsRepository.getSelectedPanel()?.getSerialNumberLong() ?: -1
    }

    @Composable
    override fun RightMenuItem() {
        val context = LocalContext.current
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

    private fun callDeleteDF() {
        // A camera that has no preference and the -7352 index is unbound from the Dahua account.
        // Otherwise only the stored preference is removed.
        val deleteAction = {
            if (convertedCamera == null && preferenceIndex == -7352) {
                unbindDevice()
            } else removePreference {
                //Delete success DF
                showInfoDF(
                    getString(R.string.base_success),
                    getString(R.string.infobox_camera_deleted)
                ) { context, supportFragmentManager ->
                    context?.onBackPressedDispatcher?.onBackPressed()
                }
            }
        }
        CameraRemovingDF
            .of(
                deleteAction,
                resources.getString(R.string.features_camera_removal_df_title),
                resources.getString(R.string.features_camera_removal_df_text, camera.name)
            )
            .show((requireActivity() as AppCompatActivity).supportFragmentManager, null)
    }

    private val nameChanged get() = camera.cameraName != currentDeviceName.value

    private val currentSelectedZonesIndexes = mutableStateListOf<Int>()

    /**
     * After dispose, anything added to the container is disposed immediately, so no request
     * outlives the fragment.
     */
    override fun onDestroy() {
        compositeDisposable.dispose()
        super.onDestroy()
    }

    /**
     * Clearing cancels in-flight requests whose callbacks call requireActivity() or touch view
     * state, while the container stays usable for a recreated view.
     */
    override fun onDestroyView() {
        compositeDisposable.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        currentDeviceName.value = camera.name ?: ""
        // Zones are keyed by the panel serial as a decimal string. A camera with no stored entry
        // starts with no zones selected.
        currentSelectedZonesIndexes.addAll((convertedCamera?.zones?.get(getCurrentPanelSerial().toString()) ?: emptyList()))
    }

    @Composable
    private fun ConfirmButton(isCommandProcessingValue: Boolean, enabled: Boolean, modifier: Modifier = Modifier) {
        val context = LocalContext.current
        return TextButton(
            onClick = {
                if (enabled) {
                    isLoading.value = true
                    // A rename goes to the Dahua cloud first. Its default success callback then
                    // updates the preference only if the zones changed too, so both edits run one
                    // after the other and never in parallel.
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

    private fun showSuccessFragment() {
        replaceCurrentFragmentWith(
            requireActivity() as AppCompatActivity,
            CameraInfoFragment.of(
                getString(R.string.base_success), {
                }, getString(R.string.base_close),
                altButtonExists = false,
                altButtonAction = {
                    showVideo(camera)
                }, getString(R.string.features_info_watch_video)
            )
        )
    }

    private fun replaceCurrentFragmentWith(activity: AppCompatActivity, fragment: Fragment) {
        val transaction: FragmentTransaction = activity.supportFragmentManager.beginTransaction()
        transaction.replace(R.id.container, fragment)
        transaction.addToBackStack(null)
        // Both operations are queued and run in order, so this fragment's back-stack entry is
        // popped before the replace. The new fragment takes its place, and Back goes to whatever
        // was below this editor.
        activity.supportFragmentManager.popBackStack()
        transaction.commit()
    }

    private fun getAvailableZones(): List<SensorPanelStates> {
        return SensorRepository.getSensors().sortedBy { it.index }
    }

    private fun removePreference(onSuccess: () -> Unit = { requireActivity().onBackPressedDispatcher.onBackPressed() }) {
        isLoading.value = true
        AuthorizedUser.getToken { token ->
            RestApiServerConnectivityManager.processAccountServerRequest(
                compositeDisposable,
                {
                    RestRequestRemovePreference(
                        UesrAuthorization(token),
                        ismc20DvrPreferenceId = preferenceIndex
                    )
                },
                {
                    // A null result from processResponseCode marks a rejected request. The
                    // server's info text is shown and the camera list is not refreshed.
                    if (RestKtorApiServerConnectivityManager.processResponseCode(it.result.code) == null) {
                        isLoading.value = false
                        showToast(it.result.info, requireActivity())
                    } else {
                        // The camera list is refreshed before onSuccess, so the previous screen
                        // sees the removal. Loading is cleared only after onSuccess has run.
                        DahuaCamerasRepository.requestCamerasList(
                            requireContext(),
                            compositeDisposable,
                            {
                                onSuccess()
                                isLoading.value = false
                            }
                        )
                    }
                },
                {
                    isLoading.value = false
                    it?.let { showToast(it.message, requireActivity()) }
                    callFailDF()
                },
            )
        }
    }

    /**
     * Default success shows a confirmation and goes back once it is dismissed.
     */
    private fun unbindDevice(onSuccess: () -> Unit = {
        showInfoDF(
            getString(R.string.base_success),
            getString(R.string.infobox_camera_deleted)
        ) { context, supportFragmentManager ->
            context?.onBackPressedDispatcher?.onBackPressed()
        }
    }) {
        isLoading.value = true
        // Unbinding uses the admin token, while renaming and streaming use the sub-account token.
        // If the API keys cannot be fetched, only the spinner stops and no error dialog appears.
        DahuaAuthManager.getDahuaApiKeys(
            { appId, appSecret ->
                DahuaAuthManager.getAdminToken(
                    { token ->
                        compositeDisposable.add(
                            ApiClients.dahuaServerApi.unbindDevice(
                                RestRequestDahua.constructRestRequest(
                                    appId,
                                    appSecret,
                                    UnbindDeviceRequest(token, camera.deviceSerial)
                                )
                            )
                                .timeout(20, TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeBy(onError = {
                                    isLoading.value = false
                                    callFailDF()
                                }, onSuccess = {
                                    isLoading.value = false
                                    if (it.result.code == "0") onSuccess() else callFailDF()
                                })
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

    private fun updateCustomPreference(onSuccess: () -> Unit = { showSuccessFragment() }) {
        // With no stored preference, only the -7352 index creates one. Any other index is treated
        // as a failure.
        if (convertedCamera == null) {
            if (preferenceIndex == -7352) {
                createCustomPreference(onSuccess)
            } else {
                isLoading.value = false
                callFailDF()
            }
        } else {
            convertedCamera?.let { camera ->
                AuthorizedUser.getToken { token ->
                    isLoading.value = true
                    RestApiServerConnectivityManager.processAccountServerRequest(
                        compositeDisposable,
                        {
                            RestRequestUpdateCustomPreference(
                                UesrAuthorization(token),
                                UpdateCustomPreference(
                                    preferenceIndex,
                                    convertedCamera?.deviceConfigurationId ?: 0,
                                    camera.initString ?: "",
                                    camera.serialNumber ?: "",
                                    camera.deviceSerial ?: "",
                                    zonesChanged.not().takeOrNone(),
                                    zonesChanged.not().takeOrNone(),
                                    currentDeviceName.value,
                                    requireContext().getString(R.string.features_camera_default_oem),
                                    Cameras.PreferenceTypes.DAHUA.id,
                                    if (zonesChanged) {
                                        // Keeps every other panel's stored zones and overwrites
                                        // only the current panel's entry. Example: stored {"100":
                                        // [1, 2], "200": [3]}, current panel 100 and selection [4]
                                        // give {"100": [4], "200": [3]}.
                                        if (convertedCamera?.zones?.keys.isNullOrEmpty().not()) {
                                            convertedCamera?.zones?.keys?.associate {
                                                it.takeOrNone() to convertedCamera?.zones?.get(it)?.map { zone ->
                                                    zone.takeOrNone()
                                                }
                                            }?.toMutableMap()?.also { mutableMap ->
                                                mutableMap[getCurrentPanelSerial().toString().takeOrNone()] =
                                                    currentSelectedZonesIndexes.map { it.takeOrNone() }
                                            }
                                        } else
                                            mapOf(getCurrentPanelSerial().toString().takeOrNone() to currentSelectedZonesIndexes.map { it.takeOrNone() })

                                    } else {
                                        // An empty map is sent when the zones are unchanged.
                                        emptyMap()
                                    }
                                )
                            )
                        },
                        {
                            if (RestKtorApiServerConnectivityManager.processResponseCode(it.result.code) == null) {
                                isLoading.value = false
                                showToast(it.result.info, requireActivity())
                            } else {
                                DahuaCamerasRepository.requestCamerasList(context, compositeDisposable, {
                                    onSuccess()
                                    isLoading.value = false
                                })
                            }
                        },
                        {
                            isLoading.value = false
                            callFailDF()
                        }
                    )
                }
            }
        }
    }

    /**
     * Builds the preference from the serial and the current panel's selection only. It relies on
     * the caller having already set isLoading.
     */
    private fun createCustomPreference(onSuccess: () -> Unit = { showSuccessFragment() }) {
        DahuaCamera(
            imei = camera.deviceSerial,
            zones = mapOf(getCurrentPanelSerial().toString() to currentSelectedZonesIndexes)
        ).also { camera ->
            AuthorizedUser.getToken { token ->
                RestApiServerConnectivityManager.processAccountServerRequest(
                    compositeDisposable,
                    {
                        RestRequestCreateCustomPreference(
                            UesrAuthorization(token),
                            DahuaCameraProperties(
                                camera.imei.toLong(),
                                camera
                            )
                        )
                    },
                    {
                        // The list is refreshed first so the created preference can be found by
                        // its id.
                        DahuaCamerasRepository.requestCamerasList(requireActivity(), compositeDisposable) {
                            onSuccess()
                            // Reopens the editor bound to the new preference id, so later edits
                            // update that preference instead of creating another.
                            replaceCurrentFragmentWith(
                                requireActivity() as AppCompatActivity,
                                DahuaCameraEditFragment.newInstance(
                                    camera.getPreferenceId(),
                                    this@DahuaCameraEditFragment.camera
                                )
                            )
                            isLoading.value = false
                        }
                    },
                    {
                        isLoading.value = false
                        it?.let { showToast(it.message, requireActivity()) }
                        callFailDF()

                    }
                )
            }
        }
    }

    /**
     * True when the selection and the stored zones for the current panel differ as sets; order and
     * duplicates are ignored. With no stored list for this panel it is always true, even for an
     * empty selection. Example: stored [1, 2] and selected [2, 1] gives false; selected [1] gives
     * true.
     */
    private val zonesChanged
        get() = currentSelectedZonesIndexes.containsAll(
            convertedCamera?.zones?.get(getCurrentPanelSerial().toString()).orEmpty()
        ).not() ||
                convertedCamera?.zones?.get(getCurrentPanelSerial().toString())?.containsAll(currentSelectedZonesIndexes)?.not() ?: true

    /**
     * Does not set isLoading itself; the confirm click already did.
     */
    private fun changeDeviceName(onSuccess: () -> Unit = {
        if (zonesChanged) updateCustomPreference() else {
            isLoading.value = false
            showSuccessFragment()
        }
    }) {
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
     * Requests time out after 20 seconds. A timeout goes through onError and shows the failure
     * dialog.
     */
    private fun changeDeviceNameApiCall(
        appId: String,
        appSecret: String,
        subAccountToken: String,
        deviceSerial: String,
        deviceName: String,
        onSuccess: () -> Unit = { isLoading.value = false }
    ) {
        compositeDisposable.add(
            ApiClients.dahuaServerApi.modifyDeviceName(
                RestRequestDahua.constructRestRequest(
                    appId,
                    appSecret,
                    ModifyNameRequest(subAccountToken, deviceSerial, deviceName)
                )
            )
                .timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = {
                    isLoading.value = false
                    callFailDF()
                }, onSuccess = { response ->
                    if (response.result.code == "0") {
                        // A result code of "0" means success. The repository is refreshed before
                        // onSuccess so the new name is visible to other screens.
                        DahuaCamerasRepository.requestCamerasList(context, compositeDisposable, { onSuccess() })
                    } else {
                        isLoading.value = false
                        callFailDF()
                    }
                })
        )
    }

    /**
     * Fetches the live-stream entry for the serial. A missing RTMP entry, a failed token or key
     * request, or a timeout shows the failure dialog.
     */
    private fun showVideo(camera: DahuaImouCamera) {
        DahuaAuthManager.getSubAccountToken(
            { token ->
                DahuaAuthManager.getDahuaApiKeys(
                    { appId, appSecret ->
                        compositeDisposable.add(
                            ApiClients
                                .dahuaServerApi
                                .getLiveStreamInfo(
                                    RestRequestDahua.constructRestRequest(
                                        appId,
                                        appSecret,
                                        GetLiveStreamInfoRequest(
                                            token,
                                            camera.deviceSerial
                                        )
                                    )
                                )
                                .timeout(20, TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeBy(
                                    onError = {
                                        callFailDF()
                                    },
                                    onSuccess = {
                                        val liveSrcLink = it.result.data?.rmtpPlayEntry
                                        if (liveSrcLink == null) callFailDF()
                                        else FAVSecretsStorage.getRtmpSourceLink(liveSrcLink)
                                    }
                                )
                        )
                    },
                    { callFailDF() }
                )
            },
            { callFailDF() })
    }

    /**
     * Shown on the activity's fragment manager; its close action does nothing beyond dismissing.
     */
    private fun callFailDF() {
        ErrorDF.of(
            {},
            getString(R.string.base_error),
            getString(R.string.features_info_operation_failed),
            getString(R.string.base_close)
        )
            .show((requireActivity() as AppCompatActivity).supportFragmentManager, null)
    }
}
