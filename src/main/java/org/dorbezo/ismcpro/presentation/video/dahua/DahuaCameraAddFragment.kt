/*
 * Collects a camera's name, serial, login, password, Wi-Fi password and linked zones, then adds
 * the camera to the account and builds a record tied to the user login and the selected panel.
 * Apply starts a server-side chain (bindDeviceV2, then addPolicy, setDeviceName and
 * createCustomPreference), whose helper objects each receive this fragment. A second path, entered
 * through tryBind or showWifiConfig, is a state machine on the main-looper handler. Wi-Fi
 * configuration, device search, initialisation, online check and bind each post a companion
 * message code, and handleMessage picks the next step from that code and from the flags
 * isCameraOnline, isCameraSearched, isCameraInitSuccess and isCheckOnline. The form getters read
 * the EditTexts on every call, and onViewCreated must set up the views, the handler and the
 * permission callback before either path runs.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputLayout
import com.lorreno.common.configwifi.LCSmartConfig
import com.lorreno.opensdk.api.bean.CheckDeviceBindOrNot
import com.lorreno.opensdk.api.bean.DeviceOnline
import com.lorreno.opensdk.configwifi.LCOpenSDK_ConfigWifi
import com.lorreno.opensdk.media.DeviceInitInfo

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.api.ApiClients
import org.dorbezo.ismcpro.data.DahuaCamerasRepository
import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.data.SensorRepository
import org.dorbezo.ismcpro.model.dahua.DahuaImouCamera
import org.dorbezo.ismcpro.model.dahua.ModifyNameRequest
import org.dorbezo.ismcpro.model.dahua.Policy
import org.dorbezo.ismcpro.model.dahua.PolicyRequestData
import org.dorbezo.ismcpro.model.dahua.RestRequestDahua
import org.dorbezo.ismcpro.model.panelState.SensorPanelStates
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.history.events.AuthorizedUser
import org.dorbezo.ismcpro.presentation.mainactivity.MainActivity
import org.dorbezo.ismcpro.presentation.video.CameraInfoFragment
import org.dorbezo.ismcpro.presentation.video.IPermissionListener
import org.dorbezo.ismcpro.presentation.video.ItemDecoration
import org.dorbezo.ismcpro.presentation.video.ZonesAdapter
import org.dorbezo.ismcpro.presentation.video.cameras.DahuaCamera
import org.dorbezo.ismcpro.presentation.video.dialogs.ErrorDF
import org.dorbezo.ismcpro.presentation.video.dialogs.QRReaderDialogFragment
import org.dorbezo.ismcpro.presentation.video.rtsp.ZonesSelector
import org.dorbezo.ismcpro.utils.Timeouts
import org.dorbezo.ismcpro.utils.easyforipapi.Business
import org.dorbezo.ismcpro.utils.easyforipapi.DahuaAuthManager
import org.dorbezo.ismcpro.utils.easyforipapi.entity.ChannelInfo
import org.dorbezo.ismcpro.utils.easyforipapi.util.TaskPoolHelper

/**
 * Must be hosted by MainActivity, since onViewCreated casts the activity to it for permission
 * results, and by an AppCompatActivity whose layout has R.id.container for the fragments it opens.
 */
class DahuaCameraAddFragment : Fragment() {
    private lateinit var zonesAdapter: ZonesAdapter
    private lateinit var permissionListener: IPermissionListener

    private lateinit var tbCameraEdit: Toolbar
    /**
     * Set to true only by checkOnline when the server reports the device online. Once true,
     * checkOnline returns at once and deviceInitSuccess moves straight to successOnline.
     */
    private var isCameraOnline = false

    private lateinit var tilCameraName: TextInputLayout
    private lateinit var etCameraName: EditText

    private lateinit var tilSerialNumber: TextInputLayout
    private lateinit var etSerialNumber: EditText

    private lateinit var tilLogin: TextInputLayout
    private lateinit var etLogin: EditText

    private lateinit var tilPassword: TextInputLayout
    private lateinit var etPassword: EditText

    private lateinit var tilWifiPassword: TextInputLayout
    private lateinit var etWifiPassword: EditText

    private lateinit var rvZones: RecyclerView
    /**
     * Compose snapshot list shared with ZonesSelector. The selector's onChange and the text
     * watchers read it to decide whether Apply is enabled.
     */
    internal val currentSelectedZonesIndexes = mutableStateListOf<Int>()

    private lateinit var btnApply: Button

    private lateinit var statusViewGroup: ConstraintLayout

    /**
     * Holds the network subscriptions from addPolicy and setDeviceName. It is cleared in
     * onDestroyView and disposed in onDestroy.
     */
    internal val compositeDisposable = CompositeDisposable()

    /**
     * Starts as multicast. It switches to unicast after the first deviceInitFailed and is never
     * reset, so every later init in this fragment goes by IP.
     */
    private var currentInitMode = initModeMulticast
    /**
     * False until the first successOnline. That message then triggers one more searchDevice
     * instead of a bind, so bindDevice can only run after a search that follows the online report.
     */
    private var isCameraSearched = false
    /**
     * Set on deviceInitSuccess; successOnline binds only when this and isCameraSearched are both
     * true.
     */
    private var isCameraInitSuccess = false
    /**
     * While true, an offline reply from checkOnline ends the flow with checkDeviceOnline.
     * deviceInitSuccess sets it to false, so after init an offline reply is ignored.
     */
    private var isCheckOnline = true

    /**
     * Main-looper handler that runs the SDK state machine. It is created at the end of
     * onViewCreated, so nothing may post to it before the view exists.
     */
    private lateinit var handler: Handler

    /**
     * Invoked with the added camera when the user presses the watch-video button in the success
     * screen. It stays a no-op unless of() sets it.
     */
    private var watchAVideoAction: (DahuaImouCamera) -> Unit = { }

    /**
     * Builds a watcher for one input field. Typing clears that field's error, and after every edit
     * Apply is enabled only when name, serial, login and camera password are non-empty and at
     * least one zone is selected. The Wi-Fi password is not part of the check, even though its
     * field uses this watcher too.
     */
    private fun getEmptyTextWatcher(til: TextInputLayout): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString().isNotEmpty()) til.error = null
            }

            override fun afterTextChanged(s: Editable?) {
                // The branches are checked in order and any empty value disables the button. For
                // example, a filled form with no zone selected still disables it.
                when {
                    name.isEmpty() -> disableBtnApply()
                    cameraSerialNumber.isEmpty() -> disableBtnApply()
                    login.isEmpty() -> disableBtnApply()
                    cameraPassword.isEmpty() -> disableBtnApply()
                    currentSelectedZonesIndexes.isEmpty() -> disableBtnApply()
                    else -> enableBtnApply()
                }
            }
        }
    }

    /**
     * Returns the repository list as it is, unsorted; onViewCreated sorts it the same way as
     * getAvailableZones.
     */
    private fun fetchZones(): List<SensorPanelStates> {
        return SensorRepository.sensors
    }

    /**
     * Sorts a copy of the repository sensors. For example, sensors with indices 3 and 1 plus
     * "ЧМСР" and "ПЦО" come out as 1, 3, "ПЦО", "ЧМСР".
     */
    private fun getAvailableZones(): List<SensorPanelStates> {
        // Zones are ordered by index, with the sensor named "ПЦО" second to last and "ЧМСР" last.
        // Every other sensor must have a non-null index.
        val sortedSensors = SensorRepository.sensors.sortedWith(compareBy {
            // The two fixed names map to the two largest Int keys, so no real index can sort after
            // them.
            when {
                it.name == "ЧМСР" -> Int.MAX_VALUE
                it.name == "ПЦО" -> Int.MAX_VALUE - 1
                else -> it.index!!
            }
        })
        return sortedSensors
    }

    /**
     * Logs under the tag "Dahua" and also shows a short toast. When the fragment is detached
     * (activity is null), it only logs.
     */
    internal fun debugLog(content: String) {
        Log.d("Dahua", content)
        activity?.let { Toast.makeText(it.applicationContext, content, Toast.LENGTH_SHORT).show() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Routes the activity's permission results into processPermissionsResult. It must be set
        // before checkCameraPermission or requestLocationPermission can ask for anything.
        permissionListener = activity as MainActivity
        permissionListener.permissionCallback = { requestCode, permissions, grantResults ->
            processPermissionsResult(requestCode, permissions, grantResults)
        }

        val tvZones = view.findViewById<ComposeView>(R.id.cvZones)!!
        // The Compose selector edits currentSelectedZonesIndexes through
        // UpdateSelectedZonesAction. After each change Apply is re-evaluated with the same rule
        // the text watchers use.
        tvZones.setContent {
            ZonesSelector(
                Modifier.wrapContentHeight(),
                availableZones = getAvailableZones(),
                selectedZones = currentSelectedZonesIndexes,
                onChange = {
                    UpdateSelectedZonesAction(this).invoke(it)
                    when {
                        // allFieldsFilled covers the four text fields and the next branch covers
                        // the zones, which gives the same result as the watcher's chain.
                        !allFieldsFilled() -> disableBtnApply()
                        currentSelectedZonesIndexes.isEmpty() -> disableBtnApply()
                        else -> enableBtnApply()
                    }
                }
            )
        }


        tbCameraEdit = view.findViewById<Toolbar>(R.id.tbCameraEdit)!!
        tbCameraEdit.title = ""
        // Needed so onOptionsItemSelected receives the toolbar's home (up) button.
        setHasOptionsMenu(true)
        (requireActivity() as AppCompatActivity).setSupportActionBar(tbCameraEdit)
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayShowHomeEnabled(true)

        tilCameraName = view.findViewById<TextInputLayout>(R.id.tilCameraName)!!
        tilCameraName.setHintTextAppearance(R.style.TextInputLayoutAppearance_HintAppearance)
        etCameraName = view.findViewById<EditText>(R.id.etCameraName)!!
        etCameraName.addTextChangedListener(getEmptyTextWatcher(tilCameraName))

        tilSerialNumber = view.findViewById<TextInputLayout>(R.id.tilSerialNumber)!!
        tilSerialNumber.setHintTextAppearance(R.style.TextInputLayoutAppearance_HintAppearance)
        etSerialNumber = view.findViewById<EditText>(R.id.etSerialNumber)!!

        // A tap on the right-hand drawable opens the QR reader
        etSerialNumber.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // Index 2 of compoundDrawables is the right drawable, so this relies on the serial
                // field having one set in its layout.
                val drawableWidth = etSerialNumber.compoundDrawables[2].bounds.width()
                if (event.rawX >= (etSerialNumber.right - drawableWidth * 2)) {
                    checkCameraPermission()
                }
            }
            // Returning false leaves the touch to the EditText, so it still takes focus and places
            // the cursor.
            false
        }
        etSerialNumber.addTextChangedListener(getEmptyTextWatcher(tilSerialNumber))

        tilLogin = view.findViewById<TextInputLayout>(R.id.tilLogin)!!
        tilLogin.setHintTextAppearance(R.style.TextInputLayoutAppearance_HintAppearance)
        etLogin = view.findViewById<EditText>(R.id.etLogin)!!
        etLogin.addTextChangedListener(getEmptyTextWatcher(tilLogin))

        tilPassword = view.findViewById<TextInputLayout>(R.id.tilPassword)!!
        tilPassword.setHintTextAppearance(R.style.TextInputLayoutAppearance_HintAppearance)
        etPassword = view.findViewById<EditText>(R.id.etPassword)!!
        etPassword.addTextChangedListener(getEmptyTextWatcher(tilPassword))

        tilWifiPassword = view.findViewById<TextInputLayout>(R.id.tilWifiPassword)!!
        tilWifiPassword.setHintTextAppearance(R.style.TextInputLayoutAppearance_HintAppearance)
        etWifiPassword = view.findViewById<EditText>(R.id.etWifiPassword)!!
        etWifiPassword.addTextChangedListener(getEmptyTextWatcher(tilWifiPassword))

        // The same ordering as getAvailableZones, applied to the list shown in the RecyclerView.
        // Any sensor other than the two named ones needs a non-null index here too.
        val zones = fetchZones()
            .sortedWith(compareBy {
                when {
                    it.name == "ЧМСР" -> Int.MAX_VALUE
                    it.name == "ПЦО" -> Int.MAX_VALUE - 1
                    else -> it.index!!
                }
            })

        val zoneName = getString(R.string.base_entity_zone)
        // The adapter holds the sorted zones and later supplies boundSensorsIndices to saveCamera.
        // R.string.base_entity_zone is passed as the name for zones that have none.
        zonesAdapter = ZonesAdapter(zones = zones, emptyZoneName = zoneName)
        rvZones = view.findViewById<RecyclerView>(R.id.rvZones)!!
        rvZones.layoutManager = LinearLayoutManager(requireActivity().applicationContext)
        rvZones.addItemDecoration(ItemDecoration(ResourcesCompat.getDrawable(resources, R.drawable.rv_delimeter, null)!!))
        rvZones.adapter = zonesAdapter

        btnApply = view.findViewById<Button>(R.id.btnApply)!!
        btnApply.setOnClickListener { onApplyClick(this, it) }
        // setOnClickListener makes the button clickable again, so disabling it has to come after
        // the listener is attached for Apply to start in the disabled state.
        disableBtnApply()

        statusViewGroup = view.findViewById<ConstraintLayout>(R.id.statusViewGroup)!!

        // Every asynchronous callback in this file posts one of the companion message codes here.
        // The next step is therefore always chosen on the main thread, from the code and the
        // current flags.
        handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // Example of a full run: search succeeds, init succeeds while still offline, then
                // checkOnline. Online gives successOnline, which does a second search. That search
                // leads to deviceInitSuccess again, now online, then to a second successOnline
                // that binds, and then successAddDevice.
                when (msg.what) {
                    deviceInitSuccess -> {
                        debugLog("deviceInitSuccess: ${msg.obj}")
                        // From here on an offline report no longer aborts; the flow waits for
                        // checkOnline to see the device online.
                        isCheckOnline = false
                        isCameraInitSuccess = true
                        // If the device came online earlier, this re-enters successOnline, which
                        // on the second pass leads to bindDevice.
                        if (isCameraOnline) {
                            handler.obtainMessage(successOnline).sendToTarget()
                        } else {
                            checkOnline()
                        }
                    }

                    deviceInitFailed -> {
                        debugLog("deviceInitFailed: ${msg.obj}")
                        // A multicast init failure is retried once through a new search that ends
                        // in initDeviceByIP. A failure there goes to deviceInitByIPFailed and ends
                        // the flow.
                        currentInitMode = initModeUnicast
                        searchDevice()
                    }

                    deviceInitByIPFailed -> {
                        debugLog("deviceInitByIPFailed: ${msg.obj}")
                        disableCameraAddition()
                    }

                    deviceSearchSuccess -> {
                        debugLog("Device search success: ${msg.obj}")
                        val initInfo = msg.obj as DeviceInitInfo
                        // When mInitStatus equals 1, the device goes through initDevice in the
                        // current mode. Any other value skips init and goes straight to
                        // deviceInitSuccess with the same info.
                        if (initInfo.mInitStatus == 1) {
                            initDevice(msg.obj as DeviceInitInfo, currentInitMode)
                        } else {
                            handler.obtainMessage(deviceInitSuccess, msg.obj).sendToTarget()
                        }
                    }

                    deviceSearchFailed -> {
                        debugLog("Device search failed: ${msg.obj}")
                        disableCameraAddition()
                    }

                    startPolling -> {
                        checkOnline()
                    }

                    successOnline -> {
                        debugLog("successOnline: ${msg.obj}")
                        stopConfig()
                        // The first online report does not bind. It marks the camera as searched
                        // and searches again, so that init follows a search done after the camera
                        // joined the network.
                        if (!isCameraSearched) {
                            isCameraSearched = true
                            searchDevice()
                        } else if (isCameraInitSuccess) {
                            bindDevice()
                        }
                    }

                    successAddDevice -> {
                        debugLog("Success add device: ${msg.obj}")
                        // bindDevice has succeeded; saveCamera now matches the camera in the
                        // channel list.
                        saveCamera()
                    }

                    failedAddDevice -> {
                        debugLog("Add device failed: ${msg.obj}")
                        disableCameraAddition()
                    }

                    // Posted only by checkOnline while isCheckOnline is still true, that is, when
                    // the device is offline before init succeeded.
                    checkDeviceOnline -> {
                        debugLog("device is offline: ${msg.obj}")
                        disableCameraAddition()
                    }

                    else -> {
                        // Codes without a branch, such as onlineFailed, are only logged and do not
                        // move the flow forward.
                        debugLog("else: ${msg.obj}")
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_dahua_camera_add, container, false)
    }

    /**
     * Home goes back through the activity; the item is still passed on to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> (requireActivity() as AppCompatActivity).onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Shows the active style and accepts clicks again. Visibility is left to enableCameraAddition
     * and disableCameraAddition.
     */
    internal fun enableBtnApply() {
        btnApply.background = ResourcesCompat.getDrawable(
            requireActivity().applicationContext.resources,
            R.drawable.bg_main_btn_gradient, null
        )
        btnApply.isClickable = true
        btnApply.setTextColor(
            ResourcesCompat.getColor(
                requireActivity().applicationContext.resources,
                R.color.white_main,
                null
            )
        )
    }

    /**
     * Keeps the button visible but greyed out and not clickable.
     */
    internal fun disableBtnApply() {
        btnApply.background = ResourcesCompat.getDrawable(
            requireActivity().applicationContext.resources,
            R.drawable.bg_secondary_btn_gradient, null
        )
        btnApply.isClickable = false
        btnApply.setTextColor(
            ResourcesCompat.getColor(
                requireActivity().applicationContext.resources,
                R.color.bg_gray,
                null
            )
        )
    }

    /**
     * Swaps the Apply button for the status view while an add is in progress, and hides the
     * keyboard.
     */
    private fun enableCameraAddition() {
        btnApply.visibility = View.GONE
        statusViewGroup.visibility = View.VISIBLE

        hideKeyboard()
    }

    /**
     * The reverse swap; the failure paths and callFailDF call it so the user can press Apply
     * again.
     */
    private fun disableCameraAddition() {
        btnApply.visibility = View.VISIBLE
        statusViewGroup.visibility = View.GONE
    }

    /**
     * The result comes back through MainActivity's callback to processPermissionsResult under
     * PERMISSION_REQUEST_LOCATION.
     */
    private fun requestLocationPermission() {
        ActivityCompat.requestPermissions(
            requireActivity(),
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            PERMISSION_REQUEST_LOCATION
        )
    }

    /**
     * Opens the reader at once if the camera permission is held. Otherwise it asks, and
     * processPermissionsResult opens the reader once the permission is granted.
     */
    private fun checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(
                requireActivity().applicationContext,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                requireActivity(), arrayOf(Manifest.permission.CAMERA), PERMISSION_REQUEST_CAMERA
            )
        } else {
            openQRReader()
        }
    }

    /**
     * Adds the fragment over the current content in R.id.container and records it on the back
     * stack, so Back removes it and shows this form again.
     */
    private fun appendFragment(activity: AppCompatActivity, fragment: Fragment) {
        val ft = activity.supportFragmentManager.beginTransaction()
        ft.add(R.id.container, fragment)
        ft.addToBackStack(null)
        ft.commit()
    }

    /**
     * Hiding the keyboard and dropping focus keeps the serial field from staying in edit mode
     * beneath the reader.
     */
    private fun openQRReader() {
        callReadQRDialog()
        hideKeyboard()
        etSerialNumber.clearFocus()
    }

    private fun callReadQRDialog() {
        val activity = requireActivity() as AppCompatActivity
        // Posting onto each field sets the text from that view's UI thread. The password is filled
        // only for the new format, and an old-format code replaces only the serial.
        val onResult: (String) -> Unit = { qrContent ->
            etSerialNumber.post { etSerialNumber.setText(fetchSerialNumber(qrContent)) }
            if (isNewFormat(qrContent)) etPassword.post { etPassword.setText(fetchPassword(qrContent)) }
        }

        // The reader fragment receives onResult and calls it with the decoded text.
        val qrReader = QRReaderDialogFragment.of(onResult)
        appendFragment(activity, qrReader)
    }

    /**
     * Takes the text after "SC:" up to the next comma, or up to "}" for the last field. For
     * "{SN:AB12,SC:pw34,X}" this gives "pw34". Old-format codes yield "".
     */
    private fun fetchPassword(qrContent: String): String {
        // Uses the first "SC:" in the content, so a repeated marker would take the earlier value.
        return if (isNewFormat(qrContent)) qrContent
            .substring(qrContent.indexOf(secureCode) + secureCode.length)
            .substringBefore(separator).substringBefore("}")
        else ""
    }

    /**
     * All four markers must be present. For example, "AB12" or "{SN:AB12}" count as old format, so
     * the whole string becomes the serial and no password is read.
     */
    private fun isNewFormat(qrContent: String) =
        qrContent.contains(serialNumberId)
            && qrContent.contains(secureCode)
            && qrContent.contains("}")
            && qrContent.contains("{")

    /**
     * In the new format the serial is the text after the first "SN:" up to the next comma, or up
     * to "}" for the last field. For "{SN:AB12,SC:pw34,X}" this gives "AB12". In any other format the whole QR content is used as
     * the serial.
     */
    private fun fetchSerialNumber(qrContent: String): String {
        // Uses the first "SN:" in the content.
        return if (isNewFormat(qrContent)) qrContent
            .substring(qrContent.indexOf(serialNumberId) + serialNumberId.length)
            .substringBefore(separator).substringBefore("}")
        else qrContent
    }

    /**
     * If nothing in the activity has focus, a new View is created so the call always gets a
     * non-null view to take a window token from.
     */
    private fun hideKeyboard() {
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val view = activity?.currentFocus ?: View(requireActivity().applicationContext)
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Call order matters. Both timers are posted before the SDK starts sending, and searchDevice
     * runs at once instead of waiting for the poll. Reached from showWifiConfig or from a granted
     * location permission.
     */
    private fun startWifiConfig() {
        debugLog("startWifiConfig")
        val wifiManager =
            requireActivity().applicationContext.getSystemService(AppCompatActivity.WIFI_SERVICE) as WifiManager
        // Android reports the SSID in double quotes when it can be read as UTF-8; the quotes are
        // stripped, so "\"Home\"" becomes Home.
        val ssid = wifiManager.connectionInfo.ssid.replace("\"".toRegex(), "")
        // After 60 s progressRun stops the configuration, unless a successOnline has already
        // called stopConfig.
        handler.postDelayed(progressRun, PROGRESS_TIMEOUT_TIME)
        // After 10 s a single startPolling message triggers one checkOnline call.
        handler.postDelayed(progressPoll, PROGRESS_DELAY_TIME)
        LCOpenSDK_ConfigWifi.configWifiStart(
            cameraSerialNumber,
            ssid,
            wifiPassword,
            "WPA2",
            LCSmartConfig.ConfigType.LCConfigWifi_Type_ALL,
            true,
            11000,
            1
        )
        // Searching starts right away, in parallel with the broadcast. Its result enters the
        // handler as deviceSearchSuccess or deviceSearchFailed.
        searchDevice()
    }

    /**
     * Timeout guard for the Wi-Fi broadcast; stopConfig removes it again when it is not needed.
     */
    private val progressRun: Runnable = Runnable {
        stopConfig()
    }

    /**
     * Fires once; it is not re-posted, so later online checks come only from deviceInitSuccess.
     */
    private val progressPoll: Runnable = Runnable {
        handler.obtainMessage(startPolling).sendToTarget()
    }

    /**
     * Removing progressRun first keeps the 60 s guard from calling configWifiStop a second time.
     * The pending progressPoll is left in place.
     */
    private fun stopConfig() {
        handler.removeCallbacks(progressRun)
        LCOpenSDK_ConfigWifi.configWifiStop()
    }

    /**
     * Builds the camera from the current form, the adapter's bound sensors and the stored login
     * and panel, then asks Business for the channel list to find this camera's channel.
     */
    private fun saveCamera() {
        val camera = DahuaCamera()
        camera.name = this.name
        // Bound sensors come from zonesAdapter, not from currentSelectedZonesIndexes.
        camera.boundSensors = zonesAdapter.boundSensorsIndices
        // Throws if no panel is selected; see fetchUserIdAndPanelId.
        val userLoginAndPanelId = fetchUserIdAndPanelId()
        camera.userLogin = userLoginAndPanelId.first
        camera.panelSerial = userLoginAndPanelId.second

        // The reply arrives on the main looper as a RetObject. A code of 0 carries the
        // List<ChannelInfo>, and any other code counts as failure.
        Business.getInstance().getChannelList(object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                val retObject: Business.RetObject = msg.obj as Business.RetObject
                when (msg.what) {
                    0 -> {
                        val infos = retObject.resp as List<ChannelInfo>
                        val serial = cameraSerialNumber
                        if (infos.isNotEmpty()) {
                            // Matches on deviceCode ignoring case, so the serial "ab12" finds a
                            // channel "AB12". Neither an empty list nor a missing match sets
                            // channelInfo, and both post failedAddDevice.
                            val mChannelInfo = infos.find { it.deviceCode.equals(serial, true) }
                            if (mChannelInfo == null) {
                                debugLog("No devices")
                                handler.obtainMessage(failedAddDevice, "No devices found")
                                    .sendToTarget()
                                return
                            }
                            camera.channelInfo = mChannelInfo
                        } else {
                            debugLog("No devices")
                            handler.obtainMessage(failedAddDevice, "No devices found")
                                .sendToTarget()
                        }
                    }

                    else -> {
                        debugLog("No devices: " + retObject.mMsg)
                        handler.obtainMessage(failedAddDevice, "No devices found").sendToTarget()
                    }
                }
            }
        })
    }

    /**
     * Picks the init call from the mode and from the searched info. Each branch reports back to
     * the main handler, directly or through a wrapper handler that turns code 0 into
     * deviceInitSuccess.
     */
    private fun initDevice(info: DeviceInitInfo, mode: Int) {
        when (mode) {
            // Unicast: initDeviceByIP with the MAC, IP and camera password. Any non-zero reply
            // becomes deviceInitByIPFailed, which ends the flow.
            initModeUnicast -> Business.getInstance()
                .initDeviceByIP(info.mMac, info.mIp, cameraPassword,
                    object : Handler(Looper.getMainLooper()) {
                        override fun handleMessage(msg: Message) {
                            super.handleMessage(msg)
                            when (msg.what) {
                                0 -> {
                                    handler.obtainMessage(deviceInitSuccess, msg.obj).sendToTarget()
                                }

                                else -> {
                                    handler.obtainMessage(deviceInitByIPFailed, msg.obj).sendToTarget()
                                }
                            }
                        }
                    }
                )

            // Multicast: mStatus values 0 and 2 run the password check, 1 runs initDevice by MAC,
            // and any other value starts no request.
            initModeMulticast -> when (info.mStatus) {
                0 -> {
                    checkPwdValidity(
                        cameraSerialNumber,
                        info.mIp,
                        info.mPort,
                        cameraPassword,
                        handler
                    )
                }

                // A failed multicast init posts deviceInitFailed, which switches to unicast and
                // searches again.
                1 -> {
                    Business.getInstance().initDevice(
                        info.mMac,
                        cameraPassword,
                        object : Handler(Looper.getMainLooper()) {
                            override fun handleMessage(msg: Message) {
                                super.handleMessage(msg)
                                when (msg.what) {
                                    0 -> {
                                        handler.obtainMessage(deviceInitSuccess, msg.obj).sendToTarget()
                                    }
                                    else -> {
                                        handler.obtainMessage(deviceInitFailed, msg.obj).sendToTarget()
                                    }
                                }
                            }
                        }
                    )
                }

                // The same password check as status 0. PwdValidityTask gets the main handler and
                // reports to it directly.
                2 -> {
                    checkPwdValidity(
                        cameraSerialNumber,
                        info.mIp,
                        info.mPort,
                        cameraPassword,
                        handler
                    )
                }
            }
        }
    }

    /**
     * Returns at once once the device is known online. Otherwise it asks the server once. The
     * reply handler checks the flag again, because the device may have been marked online while
     * this request was pending.
     */
    fun checkOnline() {
        if (isCameraOnline) return
        debugLog("CheckOnline beginning")
        Business.getInstance().checkOnline(cameraSerialNumber, object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (isCameraOnline) return
                val retObject: Business.RetObject = msg.obj as Business.RetObject
                when (msg.what) {
                    0 -> {
                        val response = retObject.resp as DeviceOnline.Response
                        // Only the string "1" counts as online. Any other value is offline, and
                        // offline aborts only while isCheckOnline is true.
                        if (response.data.onLine == "1") {
                            debugLog("Online")
                            isCameraOnline = true
                            handler.obtainMessage(successOnline).sendToTarget()
                        } else if (isCheckOnline) {
                            debugLog("Offline")
                            handler.obtainMessage(checkDeviceOnline).sendToTarget()
                        }
                    }

                    -1000 -> {
                        // onlineFailed has no branch in the main handler, so this only reaches its
                        // logging else case.
                        handler.obtainMessage(onlineFailed).sendToTarget()
                        debugLog("Failure, ty again to check online")
                    }

                    else -> {
                        // The same for any other error code; the camera is neither marked online
                        // nor rejected.
                        handler.obtainMessage(onlineFailed)
                            .sendToTarget()
                        debugLog("checkOnline else case: " + retObject.mMsg)
                    }
                }
            }
        })
    }

    /**
     * Searches by the serial from the form. Code -2 is reported as "device not found", any other
     * negative code as "device search failed", and code 0 or above forwards msg.obj as the
     * DeviceInitInfo.
     */
    private fun searchDevice(timeout: Int = CONFIG_SEARCH_DEVICE_TIME) {
        Business.getInstance().searchDevice(cameraSerialNumber, 15000, object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                // -2 is also negative, so is_failed alone would pick the same branch; is_timeout
                // only chooses the message text.
                val is_timeout = msg.what == -2
                val is_failed = msg.what < 0

                if (is_timeout || is_failed) {
                    handler.obtainMessage(
                        deviceSearchFailed,
                        if (is_timeout) "device not found" else "device search failed"
                    ).sendToTarget()
                } else {
                    handler.obtainMessage(deviceSearchSuccess, msg.obj).sendToTarget()
                }
            }
        })
    }

    /**
     * The same reply mapping as searchDevice, but through Business.searchDeviceEx.
     */
    private fun searchDeviceEx(timeout: Int = CONFIG_SEARCH_DEVICE_TIME) {
        Business.getInstance().searchDeviceEx(cameraSerialNumber, 15000, object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                val is_timeout = msg.what == -2
                val is_failed = msg.what < 0

                if (is_timeout || is_failed) {
                    handler.obtainMessage(
                        deviceSearchFailed,
                        if (is_timeout) "device not found" else "device search failed"
                    ).sendToTarget()
                } else {
                    handler.obtainMessage(deviceSearchSuccess, msg.obj).sendToTarget()
                }
            }
        })
    }

    /**
     * Binds by serial and camera password. Code 0 leads to successAddDevice and saveCamera; any
     * other code leads to failedAddDevice.
     */
    fun bindDevice() {
        Business.getInstance().bindDevice(
            cameraSerialNumber,
            cameraPassword,
            object : Handler(Looper.getMainLooper()) {
                override fun handleMessage(msg: Message) {
                    super.handleMessage(msg)
                    val retObject: Business.RetObject = msg.obj as Business.RetObject
                    when (msg.what) {
                        0 -> {
                            handler.obtainMessage(successAddDevice).sendToTarget()
                        }

                        else -> {
                            handler.obtainMessage(failedAddDevice).sendToTarget()
                        }
                    }
                }
            }
        )
    }

    /**
     * Reads the login from Preferences. The panel id must exist, because the !! throws when no
     * panel is selected; currentPanelSerial falls back to -1 instead.
     */
    private fun fetchUserIdAndPanelId(): Pair<String, Long> {
        val preferences = Preferences(requireActivity().applicationContext)
        val userLogin = preferences.login
        val panelId = PanelsRepository.selectedPanel?.serialNumberLong
        return Pair(userLogin, panelId!!)
    }

    /**
     * Disposing makes any subscription added later get disposed at once, so nothing runs after the
     * fragment is gone.
     */
    override fun onDestroy() {
        compositeDisposable.dispose()
        super.onDestroy()
    }

    /**
     * clear cancels requests bound to the old view but keeps the container usable if the view is
     * created again.
     */
    override fun onDestroyView() {
        compositeDisposable.clear()
        super.onDestroyView()
    }

    /**
     * True when no stored camera has the form's serial, comparing without case. An empty
     * repository gives true.
     */
    internal fun isNewDevice(): Boolean {
        val cameras = DahuaCamerasRepository.cameras
        return cameras.none { it.deviceSerial.equals(cameraSerialNumber, true) }
    }

    /**
     * Asks whether the serial is already bound. Wi-Fi setup starts if it is unbound or bound to
     * this account, and a camera bound to someone else ends with failedAddDevice.
     */
    fun tryBind() {
        Business.getInstance().checkBindOrNot(cameraSerialNumber, object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                val retObject: Business.RetObject = msg.obj as Business.RetObject
                when (msg.what) {
                    0 -> {
                        val response = retObject.resp as CheckDeviceBindOrNot.Response
                        // isBind false covers every unbound device; the next branch adds devices
                        // already bound to this account.
                        if (!response.data.isBind) {
                            showWifiConfig()
                        } else if (response.data.isBind && response.data.isMine) {
                            showWifiConfig()
                        } else {
                            handler.obtainMessage(
                                failedAddDevice,
                                "Device is already bound by someone, please contact them"
                            ).sendToTarget()
                        }
                    }

                    else -> {
                        // Error replies are only logged; no handler message is posted and the
                        // status view stays as it is.
                        debugLog("msg.what = " + msg.what + " retObject.mMsg = " + retObject.mMsg + "}")
                    }
                }
            }
        })
    }

    /**
     * Below API 23 (M) there are no runtime permissions, so configuration starts without a check.
     * From 23 on, fine location must already be granted, or it is requested and startWifiConfig
     * runs from processPermissionsResult.
     */
    fun showWifiConfig() {
        val hasCoarseLocation = Build.VERSION.SDK_INT < Build.VERSION_CODES.M
        var hasFineLocation = true
        if (ContextCompat.checkSelfPermission(
                requireActivity().applicationContext,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) hasFineLocation = false
        // Starts configuration when the SDK is below 23 or fine location is held; otherwise it
        // only requests the permission.
        if (!hasCoarseLocation && !hasFineLocation) requestLocationPermission() else startWifiConfig()
    }

    /**
     * Apply goes to the server-side bind only; the SDK state machine is not started from here.
     */
    private fun tryAddDevice() {
        bindDeviceV2()
    }

    /**
     * Only the first grant result is read, since each request asks for a single permission. An
     * empty result, as when a request is interrupted, counts as denied.
     */
    private fun processPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            PERMISSION_REQUEST_CAMERA -> {
                // A denied camera permission asks again at once.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openQRReader()
                } else ActivityCompat.requestPermissions(
                    requireActivity(), arrayOf(Manifest.permission.CAMERA), PERMISSION_REQUEST_CAMERA
                )
            }

            PERMISSION_REQUEST_LOCATION -> {
                // A grant resumes the Wi-Fi setup that showWifiConfig held back.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    debugLog("Location permission granted, start wifi config")
                    startWifiConfig()
                } else {
                    // A denied location permission only shows the message, and configuration is
                    // not started.
                    val toastMsg = getString(R.string.features_permission_location_forbidden_toast)
                    debugLog(toastMsg)
                }
            }
        }
    }

    /**
     * Chain order: API keys, then admin token, then openapi/bindDevice (BindDeviceV2Request). The
     * reply goes through BindDeviceV2ResponseHandler: success continues with addPolicy, DV1003
     * unbinds and binds again, the other codes show their message. A failure at any stage shows
     * the generic error dialog.
     */
    internal fun bindDeviceV2() {
        DahuaAuthManager.getDahuaApiKeys({ appId, appSecret ->
            DahuaAuthManager.getAdminToken(
                BindDeviceV2Request(this, appId, appSecret),
                BindDeviceV2FailureHandler(this)
            )
        }, BindDeviceV2FailureHandler(this))
    }

    /**
     * Follows the same key and token chain as bindDeviceV2, then openapi/unBindDevice
     * (UnbindRequestAction). actionOnComplete runs on any successful response, whatever its result
     * code.
     */
    internal fun unbindDevice(actionOnComplete: () -> Unit) {
        DahuaAuthManager.getDahuaApiKeys({ appId, appSecret ->
            DahuaAuthManager.getAdminToken(
                UnbindRequestAction(this, appId, appSecret, actionOnComplete),
                UnbindFailedAction(this)
            )
        }, UnbindFailedAction(this))
    }

    /**
     * Unbinds through the Business SDK. Code 0 runs the given action. Any other reply leads to
     * another attempt after a 2 s wait, with no limit on attempts.
     */
    private fun unbindCamera(action: () -> Unit = {}) {
        Business.getInstance().unBindDevice(cameraSerialNumber, object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                when (msg.what) {
                    0 -> {
                        debugLog("Success unbind device")
                        action()
                    }

                    else -> {
                        debugLog("Failure to unbind device, trying again")
                        Thread.sleep(2000)
                        unbindCamera()
                    }
                }
            }
        })
    }

    /**
     * Grants the sub-account a DevControl statement on resource "dev:<serial>", for example
     * "dev:AB12". The request gives up after 20 s. AddPolicyResponseHandler continues with the
     * camera list, the sub-account token and the new name.
     */
    internal fun addPolicy(appId: String, appSecret: String, adminToken: String, deviceSerial: String) {
        // Runs only after the sub-account id is known; a failure to get it shows the generic
        // error. The request is held in compositeDisposable, so leaving the view cancels it.
        DahuaAuthManager.getSubAccountId({ subId ->
            compositeDisposable.add(
                ApiClients.dahuaServerApi
                    .addPolicy(
                        RestRequestDahua.constructRestRequest(
                            appId,
                            appSecret,
                            PolicyRequestData(subId, adminToken, Policy(listOf(Policy.Statement("DevControl", "dev:$deviceSerial"))))
                        )
                    )
                    .timeout(Timeouts.NETWORKING_TIMEOUT_SEC, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onError = AddPolicyErrorHandler(this),
                        onSuccess = AddPolicyResponseHandler(this, appId, appSecret)
                    )
            )
        }, { showBasicOperationError() })
    }

    /**
     * Leaves this screen and opens the success screen. Its apply button passes dahuaCamera to
     * watchAVideoAction, and its close button runs CallAddedFragmentAction.
     */
    internal fun callAddedFragment(dahuaCamera: DahuaImouCamera) {
        // Together with the back press inside replaceCurrentFragmentWith, this makes two back
        // presses before the new screen is shown.
        requireActivity().onBackPressed()
        replaceCurrentFragmentWith(
            requireActivity() as AppCompatActivity,
            CameraInfoFragment.of(
                getString(R.string.features_camera_successfully_added),
                CallAddedFragmentAction,
                getString(R.string.base_close),
                hasApplyButton = true,
                { watchAVideoAction(dahuaCamera) },
                getString(R.string.features_info_watch_video)
            )
        )
    }

    /**
     * Presses back, then replaces R.id.container with the fragment and records it on the back
     * stack. The popBackStack request and the commit are both queued and run in that order.
     */
    private fun replaceCurrentFragmentWith(activity: AppCompatActivity, fragment: Fragment) {
        activity.onBackPressed()
        val fragMan = activity.supportFragmentManager
        val fragTrans = fragMan.beginTransaction()
        fragTrans.replace(R.id.container, fragment)
        fragTrans.addToBackStack(null)
        fragMan.popBackStack()
        fragTrans.commit()
    }

    /**
     * Brings the Apply button back before the dialog appears, so the form can be submitted again
     * after the error. closeAction runs on the dialog's button.
     */
    internal fun callFailDF(closeAction: () -> Unit, description: String) {
        disableCameraAddition()

        ErrorDF.of(
            positiveAction = closeAction,
            title = getString(R.string.features_error_dahua_camera_addition),
            description = description,
            btnText = getString(R.string.base_close)
        ).show(
            (requireActivity() as AppCompatActivity).supportFragmentManager,
            null
        )
    }

    /**
     * Renames the device with the sub-account token. On success it creates the custom preference
     * and then continues with RequestCamerasAction; any error, including the network timeout,
     * shows the generic error.
     */
    internal fun setDeviceName(
        appId: String,
        appSecret: String,
        subAccountToken: String,
        deviceSerial: String,
        deviceName: String
    ) {
        compositeDisposable.add(
            ApiClients.dahuaServerApi
                .modifyDeviceName(
                    RestRequestDahua.constructRestRequest(
                        appId,
                        appSecret,
                        ModifyNameRequest(
                            subAccountToken,
                            deviceSerial,
                            deviceName
                        )
                    )
                )
                .timeout(Timeouts.NETWORKING_TIMEOUT_SEC, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        showBasicOperationError()
                    },

                    onSuccess = {
                        createCustomPreference(
                            deviceSerial,
                            RequestCamerasAction(this, deviceName, deviceSerial)
                        )
                    }
                )
        )
    }

    /**
     * Shows the generic failure dialog whose button does nothing beyond closing it.
     */
    internal fun showBasicOperationError() {
        callFailDF(
            { },
            getString(R.string.features_info_operation_failed)
        ) // callFailDF
    }

    /**
     * Checks the same four fields as the text watcher; zones and the Wi-Fi password are not
     * checked here.
     */
    internal fun allFieldsFilled(): Boolean {
        return name.isNotEmpty()
                && cameraSerialNumber.isNotEmpty()
                && login.isNotEmpty()
                && cameraPassword.isNotEmpty()
    }

    /**
     * Gets the user's token first. CreateCustomPreferenceAction receives the serial and onSuccess,
     * and a token failure goes to CreateCustomPreferenceErrorAction.
     */
    private fun createCustomPreference(serial: String, onSuccess: (() -> Unit)) {
        AuthorizedUser.getToken(
            CreateCustomPreferenceAction(serial, this, onSuccess),
            CreateCustomPreferenceErrorAction(this)
        )
    }

    /**
     * Runs the check on TaskPoolHelper's pool instead of the main thread. The handler passed in is
     * where the task reports.
     */
    fun checkPwdValidity(deviceId: String, ip: String, port: Int, key: String, handler: Handler) {
        TaskPoolHelper.addTask(PwdValidityTask(deviceId, ip, port, key, this, handler))
    }

    /**
     * -1 stands for no selected panel, so callers never get null.
     */
    internal val currentPanelSerial: Long
        get() = PanelsRepository.selectedPanel?.serialNumberLong ?: -1

    /* Getters */
    internal val cameraSerialNumber: String
        get() = etSerialNumber.text.toString()

    /**
     * The getters read the EditTexts on every call, so an edit during a running flow changes what
     * later steps send. For example, changing the serial after the search changes the serial used
     * by bindDevice.
     */
    internal val cameraPassword: String
        get() = etPassword.text.toString()

    private val login: String
        get() = etLogin.text.toString()

    internal val name: String
        get() = etCameraName.text.toString()
    private val wifiPassword: String
        get() = etWifiPassword.text.toString()

    /**
     * The message codes are the what values for the main handler and are all different. The
     * permission codes tell the two kinds of request apart in processPermissionsResult.
     */
    companion object {
        private const val PERMISSION_REQUEST_LOCATION = 2
        private const val CHECK_ONLINE_TIMEOUT = 30 * 1000 //devise check online
        private const val CONFIG_SEARCH_DEVICE_TIME = 120 * 1000 //wifiConfig search device
        private const val PERMISSION_REQUEST_CAMERA = 1
        private const val CONFIG_WIFI_TIMEOUT_TIME = 120 * 1000  //wifi config timeout, default 120000ms
        private const val PROGRESS_TIMEOUT_TIME = 60000L  //wifi config timeout default 60000ms
        private const val PROGRESS_DELAY_TIME = 10000L  //start the time interval to query the device connection status, the default 10000ms

        private const val RESULT_TIMEOUT = 3000L

        private const val initModeUnicast = 0
        private const val initModeMulticast = 1

        // Field markers of the new QR code format: {...,SC:<code>,SN:<serial>,...}
        const val serialNumberId: String = "SN:"
        const val secureCode: String = "SC:"

        const val separator: String = ","

        // Message codes only have meaning inside this fragment's handler; SDK reply codes such as
        // 0, -2 or -1000 live in the wrapper handlers and never reach it directly.
        private const val checkDeviceOnline = 9

        private const val successAddDevice = 19

        // Has no branch in handleMessage and falls to the logging else case.
        private const val onlineFailed = 10
        private const val failedAddDevice = 22

        private const val startPolling = 16
        private const val successOnline = 17

        private const val deviceInitSuccess = 24
        private const val deviceInitFailed = 25
        private const val deviceInitByIPFailed = 26

        private const val deviceSearchSuccess = 27
        private const val deviceSearchFailed = 28

        // The callback is kept in a field set after construction and is not placed in the
        // fragment's arguments.
        fun of(watchAVideoAction: (DahuaImouCamera) -> Unit): DahuaCameraAddFragment {
            val fragment = DahuaCameraAddFragment()
            fragment.watchAVideoAction = watchAVideoAction
            return fragment
        }

        /**
         * Apply starts the server-side bind and hides the button behind the status view at once.
         * disableCameraAddition restores it on failure.
         */
        fun onApplyClick(fragment: DahuaCameraAddFragment, view: View?) {
            fragment.tryAddDevice()
            fragment.enableCameraAddition()
        }
    }
}
