/*
 * Backs one group's arm/disarm slider page: it picks a group, re-posts it through needToUpdate
 * whenever sensor, keyboard, group, panel or connectivity streams emit, and derives icons, arm
 * possibility and texts from it on demand. Arm-away, arm-stay, disarm and panic each send a
 * websocket command, then wait for the matching group change or an error reply, and both waits
 * live in commandDisposables. Repository subscriptions live in stateDisposables until onCleared.
 * Location for panic is gathered ahead of time by checkPanicLocation into lastLocation, which
 * processPanicCommand reads when sending.
 */
package org.dorbezo.ismcpro.presentation.group

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import app.group.callbacks.UpdateGroupFromSortedList
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.Subject
import java.util.Date
import java.util.concurrent.TimeUnit
import org.dorbezo.ismcpro.LockedManager
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.api.Connectivity
import org.dorbezo.ismcpro.api.websocket.ArmData
import org.dorbezo.ismcpro.api.websocket.WebSocketCommandBuilder
import org.dorbezo.ismcpro.api.websocket.WebSocketManager
import org.dorbezo.ismcpro.api.websocket.WebSocketSubscriptions
import org.dorbezo.ismcpro.data.EntitiesRepository
import org.dorbezo.ismcpro.data.GroupsRepository
import org.dorbezo.ismcpro.data.KeyboardRepository
import org.dorbezo.ismcpro.data.PanelSessionManager
import org.dorbezo.ismcpro.data.PanelSingleRepository
import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.data.SensorRepository
import org.dorbezo.ismcpro.data.StatesRepository
import org.dorbezo.ismcpro.model.AccountPanelData
import org.dorbezo.ismcpro.model.ErrorCodesServer
import org.dorbezo.ismcpro.model.InformationDetailModel
import org.dorbezo.ismcpro.model.WebSocketResponse
import org.dorbezo.ismcpro.model.panelState.GroupPanelStates
import org.dorbezo.ismcpro.model.panelState.PanelPanelStates
import org.dorbezo.ismcpro.model.panelState.SensorPanelStates
import org.dorbezo.ismcpro.presentation.Localize
import org.dorbezo.ismcpro.presentation.MappingGroupState
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.basic.BaseViewModel
import org.dorbezo.ismcpro.presentation.slider.ArmPossibility
import org.dorbezo.ismcpro.utils.Timeouts
import rxutils.cancelAndRenew

/**
 * Location calls are made behind runtime permission checks or inside a SecurityException catch, so
 * the lint check for them is silenced for the whole class.
 */
@SuppressLint("MissingPermission")
class GroupStateViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Observers re-render from the posted group; the same group object is posted again on every
     * repository tick, so observers cannot tell changes apart by identity.
     */
    private val needToUpdate: MutableLiveData<GroupPanelStates> = MutableLiveData()

    fun isNeedToUpdate(): MutableLiveData<GroupPanelStates> = needToUpdate

    /**
     * Set to true by handleWebSocketError so the view can snap the slider back after a failed or
     * timed-out command.
     */
    val bringSliderToCorrectState = MutableLiveData(false)

    var group: GroupPanelStates? = null

    var position: Int = 0

    // Serial of the selected panel at the last update GroupStateSerialUpdater handled.
    var lastKnownSerial: Long? = null

    /**
     * Long-lived repository subscriptions, disposed only in onCleared.
     */
    private var stateDisposables: CompositeDisposable = CompositeDisposable()
    /**
     * Holds the watchers of the current command only; every process* method clears it first, so
     * starting a command drops the previous command's timeout and result watchers.
     */
    private var commandDisposables: CompositeDisposable = CompositeDisposable()

    private val locationClient: FusedLocationProviderClient
    private lateinit var locationRequest: LocationRequest
    var lastLocation: Location? = null
    private lateinit var locationCallback: LocationCallback

    init {
        stateDisposables = stateDisposables.cancelAndRenew()
        commandDisposables.clear()
        commandDisposables = CompositeDisposable()

        stateDisposables.add(SensorRepository.updates
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { notifyUpdate() }))

        stateDisposables.add(KeyboardRepository.updates
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { notifyUpdate() }))

        // group was just initialized to null, so this picks the first sorted group as a default
        // and posts it so the page can draw before any update arrives.
        if (group == null) {
            group = GroupsRepository.getSortedGroups().firstOrNull()
            needToUpdate.postValue(group)
        }

        // The group is re-read at this page's position, so a page made before states arrived
        // binds once they do.
        stateDisposables.add(GroupsRepository.updates
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = UpdateGroupFromSortedList(this)))

        stateDisposables.add(PanelSingleRepository.updates
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { notifyUpdate() }))

        stateDisposables.add(Connectivity.connectivity.connectSubscription
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { notifyUpdate() }))

        // Assigned last because the val must be set in init; nothing above touches the client.
        locationClient = LocationServices.getFusedLocationProviderClient(context)
    }

    fun notifyUpdate() {
        needToUpdate.postValue(group)
    }

    /**
     * -1 when no group is set, and that -1 is what the command methods then send.
     */
    val groupIndex: Int
        get() = group?.index ?: -1

    /**
     * Shared failure path for command errors and timeouts; with a null response it falls back to a
     * local string chosen from the matched ErrorCodesServer entry.
     */
    fun handleWebSocketError(response: WebSocketResponse?) {
        bringSliderToCorrectState.postValue(true)

        val error = ErrorCodesServer.values().firstOrNull { it.value == response?.error }
        // The server's own localized text wins when the response yields one; otherwise
        // PanelUnreachable gets the panel-unavailable text and any other or unknown code the
        // generic failure text.
        val errorMessage = response?.getLocalizedErrorDescription(context)
            ?: context.getString(
                when (error) {
                    ErrorCodesServer.PanelUnreachable ->
                        R.string.features_panel_not_available
                    else -> R.string.features_info_operation_failed
                }
            )

        showError(errorMessage)
    }

    /**
     * Only the first reply is inspected: if it carries no error the chain just completes, and the
     * state watcher in the same composite decides success. On an error, clearing result also
     * cancels that state watcher, so no second error is shown when it would time out.
     */
    private fun subscribeForCommandResult(responseObservable: Subject<WebSocketResponse>, result: CompositeDisposable) {
        result.add(responseObservable
            .take(1)
            .filter { it.error != null }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = {
                result.clear()
                handleWebSocketError(null)
            }, onNext = {
                result.clear()
                handleWebSocketError(it)
            }))
    }

    /**
     * Success means the next GroupsRepository update that includes this index finds the group
     * armed; subscribing before sending means a change or reply right after the send is not
     * missed.
     */
    fun processArmAway(bypasses: Array<Int>? = null) {
        commandDisposables.clear()

        // Exit time plus five seconds of slack; for exitTime 30 the wait is 35 +
        // ARM_DISARM_TIMEOUT_SEC seconds, and an unknown group gives just ARM_DISARM_TIMEOUT_SEC.
        val exitDelay = GroupsRepository.findGroup(this.groupIndex)?.exitTime?.plus(5)?.toLong()

        commandDisposables.add(
            GroupsRepository.updates
                .observeOn(AndroidSchedulers.mainThread())
                .filter { updatedGroups ->
                    updatedGroups.contains(this.groupIndex)
                        && GroupsRepository.findGroup(this.groupIndex)?.isArmed() == true
                }
                .take(1)
                .timeout(
                    (exitDelay ?: 0L) + Timeouts.ARM_DISARM_TIMEOUT_SEC,
                    TimeUnit.SECONDS
                )
                .subscribeBy(onError = { handleWebSocketError(null) }, onComplete = { notifyUpdate() })
        )

        subscribeForCommandResult(WebSocketSubscriptions.armAwayCommand, commandDisposables)

        val data = ArmData(arrayOf(this.groupIndex), bypasses)
        val command = WebSocketCommandBuilder.buildPanelArmAway(data)

        WebSocketManager.sendDataWebSocket(command)
    }

    /**
     * Same flow as processArmAway, but success requires isArmedStay() and the stay command
     * subscription and builder are used.
     */
    fun processArmStayCommand(bypasses: Array<Int>? = null) {
        commandDisposables.clear()

        val exitDelay = GroupsRepository.findGroup(this.groupIndex)?.exitTime?.plus(5)?.toLong()

        commandDisposables.add(GroupsRepository.updates
            .observeOn(AndroidSchedulers.mainThread())
            .filter { updatedGroups ->
                updatedGroups.contains(this.groupIndex)
                    && GroupsRepository.findGroup(this.groupIndex)?.isArmedStay() == true
            }
            .take(1)
            .timeout((exitDelay ?: 0L) + Timeouts.ARM_DISARM_TIMEOUT_SEC, TimeUnit.SECONDS)
            .subscribeBy(onError = { handleWebSocketError(null) }, onComplete = { notifyUpdate() })
        )

        subscribeForCommandResult(WebSocketSubscriptions.armStayCommand, commandDisposables)

        val data = ArmData(arrayOf(this.groupIndex), bypasses)
        val command = WebSocketCommandBuilder.buildPanelArmStay(data)

        WebSocketManager.sendDataWebSocket(command)
    }

    /**
     * Completes when the group reports not armed; if findGroup returns null the comparison with
     * false fails, so the wait can only end by timeout.
     */
    fun processDisarmCommand() {
        commandDisposables.clear()

        // The entry time, not the exit time, bounds the wait here, again with five seconds added.
        val entryDelay = GroupsRepository.findGroup(this.groupIndex)?.entryTime?.plus(5)?.toLong()

        commandDisposables.add(GroupsRepository.updates
            .observeOn(AndroidSchedulers.mainThread())
            .filter { updatedGroups ->
                updatedGroups.contains(this.groupIndex)
                    && GroupsRepository.findGroup(this.groupIndex)?.isArmed() == false
            }
            .take(1)
            .timeout((entryDelay ?: 0L) + Timeouts.ARM_DISARM_TIMEOUT_SEC, TimeUnit.SECONDS)
            .subscribeBy(onError = { handleWebSocketError(null) }, onComplete = { notifyUpdate() })
        )

        subscribeForCommandResult(WebSocketSubscriptions.disarmCommand, commandDisposables)

        val data = ArmData(arrayOf(this.groupIndex))
        val command = WebSocketCommandBuilder.buildPanelDisarm(data)

        WebSocketManager.sendDataWebSocket(command)
    }

    /**
     * Any update touching this group index counts as success, whatever its new state, and
     * actionOnSuccess then runs on the main thread; no entry or exit delay applies, only
     * COMMAND_TIMEOUT_SEC.
     */
    fun processPanicCommand(actionOnSuccess: () -> Unit) {
        commandDisposables.clear()

        commandDisposables.add(GroupsRepository.updates
            .observeOn(AndroidSchedulers.mainThread())
            .filter { updatedGroups -> updatedGroups.contains(this.groupIndex) }
            .take(1)
            .timeout(Timeouts.COMMAND_TIMEOUT_SEC, TimeUnit.SECONDS)
            .subscribe({ actionOnSuccess() }, { handleWebSocketError(null) })
        )

        subscribeForCommandResult(WebSocketSubscriptions.panicCommand, commandDisposables)

        // Copied to a local so the smart cast to non-null holds; lastLocation is a var that the
        // location callback can change.
        val lastKnownLocation = lastLocation

        // Location is attached only when the preference is on for the selected panel's serial (-1
        // when no panel) and a fix is already known; otherwise the panic goes out with a null
        // location rather than waiting for one.
        if (Preferences(context).isPanicLocationEnabled(panel?.serialNumberLong ?: -1L) && lastKnownLocation != null) {
            val location = org.dorbezo.ismcpro.api.websocket.Location(lastKnownLocation.latitude, lastKnownLocation.longitude)

            val data = arrayOf(this.groupIndex)
            val command = WebSocketCommandBuilder.buildPanelPanic(data, location)
            WebSocketManager.sendDataWebSocket(command)
        } else {
            val data = arrayOf(this.groupIndex)
            val command = WebSocketCommandBuilder.buildPanelPanic(data, null)
            WebSocketManager.sendDataWebSocket(command)
        }
    }

    /**
     * Starts gathering a fix early so processPanicCommand has one ready; it does nothing unless
     * the preference is on for the stored selected serial and fine location is granted.
     */
    fun checkPanicLocation() {
        val preferences = Preferences(context)
        val selectedPanelSerial = preferences.getSelectedPanelSerial()
        if (preferences.isPanicLocationEnabled(selectedPanelSerial ?: -1L)
            && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED) {
            updateLocation()
        }
    }

    /**
     * Two sources feed lastLocation: a one-shot current-location query and a stream of updates
     * every 500 ms (no faster than 300 ms, batched at most 600 ms) that stops itself after the
     * first fix.
     */
    private fun updateLocation() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
            == PackageManager.PERMISSION_GRANTED) {
            locationClient.getCurrentLocation(
                Priority.PRIORITY_HIGH_ACCURACY,
                CancellationTokenSource().token
            ).addOnSuccessListener { location: Location? ->
                location?.let { lastLocation = it }
            }
        }
        val builder = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 500L)
        builder.setMinUpdateIntervalMillis(300L)
        builder.setMaxUpdateDelayMillis(600L)
        locationRequest = builder.build()

        // Unregisters any earlier callback before replacing it, so repeated calls leave only one
        // active listener.
        if (::locationCallback.isInitialized) locationClient.removeLocationUpdates(locationCallback)
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)

                locationResult.lastLocation?.let { lastLocation = it }
                // One fix is enough, stop listening once a location is known
                if (lastLocation != null) locationClient.removeLocationUpdates(this)
            }
        }

        // Start requesting location updates
        try {
            // Runs whether or not the permission check above passed; when the platform refuses
            // with SecurityException no updates arrive and lastLocation keeps its previous value.
            locationClient.requestLocationUpdates(
                locationRequest,
                locationCallback,
                Looper.getMainLooper()
            )
        } catch (e: SecurityException) {
        }
    }

    override fun onCleared() {
        super.onCleared()

        // Disposed composites reject later additions, so nothing may subscribe through this view
        // model after clearing.
        stateDisposables.dispose()
        commandDisposables.dispose()
        // Removes the update stream if updateLocation ever ran; the one-shot query is not
        // cancelled here.
        if (::locationCallback.isInitialized) locationClient.removeLocationUpdates(locationCallback)
    }

    /**
     * Falls back to group index 0 when no group is set, unlike groupIndex, which uses -1.
     */
    val groupSensors: List<SensorPanelStates>
        get() = SensorRepository.groupSensors(group?.index ?: 0)

    val bypassSensors: List<SensorPanelStates>
        get() = EntitiesRepository.bypassSensors(this.groupIndex)

    fun changeLockedMode(isBlocked: Boolean) {
        LockedManager.anyLockedManager.onNext(Pair(isBlocked, this.groupIndex))
    }

    val panel: AccountPanelData?
        get() = PanelsRepository.selectedPanel

    val panelState: PanelPanelStates
        get() = PanelSingleRepository.panel

    /**
     * The balance block wins over readiness. Otherwise a ready group, with no interrupted session
     * and an active panel, allows full arm, plus stay when getArmStayAllowed is true; e.g. ready
     * with stay allowed gives ARM_STAY_AND_FULL_ALLOWED, and not ready gives ARM_NOT_ALLOWED.
     */
    val armPossibility: ArmPossibility
        get() {
            val hasTamperItems = group?.getArmStayAllowed(groupSensors) ?: false
            val panelReady = group?.isReadyToArm() == true
                && !PanelSessionManager.isSessionInterrupted
                && !this.isPanelNotAvailableState
            val readyToArmAway = panelReady
            val readyToArmStay = panelReady && hasTamperItems

            return when {
                panel?.balanceBlocked == true && !BlockedGroupManager.isTimerPassedForBalance -> ArmPossibility.ARM_NOT_ALLOWED
                readyToArmAway && readyToArmStay -> ArmPossibility.ARM_STAY_AND_FULL_ALLOWED
                readyToArmAway -> ArmPossibility.ONLY_FULL_ARM_ALLOWED
                else -> ArmPossibility.ARM_NOT_ALLOWED
            }
        }

    val sliderOperationState: SliderOperationState
        get() {
            return this.getSliderOperationState(armPossibility)
        }

    /**
     * Only ARM_NOT_ALLOWED blocks the slider; both allowed variants map to Ready.
     */
    fun getSliderOperationState(armPossibility: ArmPossibility): SliderOperationState {
        val isBlocked = armPossibility == ArmPossibility.ARM_NOT_ALLOWED

        return if (isBlocked) {
            SliderOperationState.Blocked
        } else {
            SliderOperationState.Ready
        }
    }

    val bypassesSensorInformationDetailModel: List<InformationDetailModel>
        get() {
            return this.bypassSensors.map {
                InformationDetailModel.buildSensorDetailModel(context, it)
            }
        }

    val isReadyToArm: Boolean
        get() = EntitiesRepository.isNoTroubleDevices

    val isAnyBypasses: Boolean
        get() = EntitiesRepository.isAnyBypasses(this.groupIndex)

    val isPanelConnecting: Boolean
        get() = !this.panelState.isDataPresent()

    val isPanelNotAvailableState: Boolean
        get() = !this.panelState.isActive()

    /**
     * With no activity figure the text is the panel-unavailable string; otherwise the offline
     * string with the elapsed time from formatDuration.
     */
    val lastActivePanelString: String
        get() {
            val secondsPassed = this.panelState.lastActivitySecondsPassed ?: return context.getString(R.string.features_panel_not_available)
            val durationString = formatDuration(secondsPassed)
            val description = context.getString(R.string.features_info_panel_offline, durationString)

            return description
        }

    val isNoArm: Boolean
        get() = group?.isArmed() == false && group?.isArmedStay() == false

    /**
     * As an expression the when must cover null and every GroupStateEnum constant, so a new
     * constant will not compile until it is placed in one branch.
     */
    fun isShouldTemperatureIconBeVisible(groupStateEnum: GroupStateEnum?): Boolean =
        when (groupStateEnum){
            GroupStateEnum.Connecting, GroupStateEnum.NoMoney -> false
            null, GroupStateEnum.BrokenWebSocket, GroupStateEnum.Alarm, GroupStateEnum.Arming, GroupStateEnum.Disarming, GroupStateEnum.Armed, GroupStateEnum.Ready, GroupStateEnum.NotAvailable -> true
        }

    /**
     * Branch order matters: explicit states are checked first, and only the states left over, such
     * as Ready, Arming, BrokenWebSocket or null, fall through to the slider-state check.
     */
    fun pickIconForThumb(groupState: GroupStateEnum?): Int = when {
        groupState == GroupStateEnum.Connecting -> R.drawable.connecting_icon_animated
        groupState == GroupStateEnum.NoMoney || groupState == GroupStateEnum.NotAvailable -> R.drawable.ic_key_thumb_slider_grey
        groupState == GroupStateEnum.Alarm -> R.drawable.ic_key_thumb_slider_red
        groupState == GroupStateEnum.Armed || groupState == GroupStateEnum.Disarming -> R.drawable.ic_key_thumb_slider_green
        this.sliderOperationState == SliderOperationState.Blocked -> R.drawable.ic_key_thumb_slider_grey
        else -> R.drawable.ic_key
    }

    /**
     * Chooses the house icon; for Armed or Disarming the stay variant is used when the group is in
     * or pending stay, or pending a stay disarm.
     */
    fun pickIcon(groupState: GroupStateEnum?): Int =
        when {
            groupState == GroupStateEnum.NoMoney -> R.drawable.ic_home_money
            groupState == GroupStateEnum.NotAvailable -> R.drawable.ic_home_grey
            groupState == GroupStateEnum.Connecting -> R.drawable.ic_yellow_home_wifi
            groupState == GroupStateEnum.Alarm -> MappingGroupState.getIconAlarmGroup(
                group,
                groupSensors
            )
            groupState == GroupStateEnum.Armed || groupState == GroupStateEnum.Disarming ->
                if (group?.isArmedStay() == true || group?.isArmedStayPending() == true || group?.isDisarmStayPending() == true)
                    R.drawable.ic_green_home_stay else R.drawable.ic_green_home
            this.sliderOperationState == SliderOperationState.Blocked -> R.drawable.ic_yellow_home
            else -> R.drawable.ic_blue_home
        }

    fun pickAlphaForDetails(isMoving: Boolean): Float =
        if (isMoving) movingAlpha else 1.0f

    /**
     * Declared after its use, which is fine because pickAlphaForDetails only runs once
     * construction has finished.
     */
    private val movingAlpha: Float = 0.1f

    /**
     * Looks up the stored model by user login and selected panel serial; with no stored model an
     * empty map is returned, never null.
     */
    fun loadMapFromPrefs(): Map<Int, Int> {
        val preferences = Preferences(context)
        val login = preferences.getUserLogin().login
        val serial = PanelsRepository.selectedPanel?.serialNumberLong
        val temperatures = preferences.getTemperatures().getCurrentStorageModel(login, serial)

        return temperatures?.groupAndSensor ?: LinkedHashMap<Int, Int>()
    }

    fun openNoPanelPage() {
        val intent = Intent(context, NoPanelActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }


    /**
     * The time comes from lastActionTime read as epoch milliseconds; with neither value set the
     * result is just a newline.
     */
    fun buildTimeAndPersonLastAction(): String {
        val timeString = group?.lastActionTime?.let { Localize.friendlyTime(context, Date(it.toLong())) } ?: ""
        val operatorName = group?.lastActionInitiator ?: ""

        return "$timeString\n$operatorName"
    }

    /**
     * Strictly more than a day peels off whole days and recurses on the rest; e.g. 90061 s gives
     * the days text for 1 followed by the hours text for 1 (3661 s). Exactly 86400 s is shown as
     * 24 hours, and under an hour as whole minutes, so 59 s gives 0 minutes.
     */
    private fun formatDuration(seconds: Long): String = when {
        seconds > 24 * 60 * 60 -> {
            val days = TimeUnit.SECONDS.toDays(seconds)
            val daysString =
                context.getString(R.string.features_days, days)
            val restOfDuration = seconds - TimeUnit.DAYS.toSeconds(days)

            "$daysString ${formatDuration(restOfDuration)}"
        }
        seconds > 60 * 60 -> {
            val hours = (seconds / 60) / 60
            context.getString(R.string.features_hours, hours)
        }
        else -> {
            val minutes = seconds / 60
            context.getString(R.string.features_minutes, minutes)
        }
    }

    /**
     * Re-posts the current group when a panel-state failure carries the Interrupted code;
     * postValue works from any thread, so no main-thread hop is needed. Each call adds one more
     * subscription.
     */
    fun subscribeForInterruptedSession() {
        val sessionObservable = StatesRepository.failOnPanelStates
            .filter { it.second == ErrorCodesServer.Interrupted.value }
            .subscribeBy(onNext = { this.group?.let { isNeedToUpdate().postValue(it) } })

        stateDisposables.add(sessionObservable)
    }

    companion object {

        /**
         * Static twin of armPossibility for callers holding their own group, panel state and
         * account data; sensors come from SensorRepository.getGroupNodes with index 0 as the
         * fallback.
         */
        fun getArmPossibility(group: GroupPanelStates, panel: PanelPanelStates, panelData: AccountPanelData): ArmPossibility {
            val hasTamperItems = group.getArmStayAllowed(SensorRepository.getGroupNodes(group.index ?: 0))
            val panelReady = group.isReadyToArm() == true
                    && !PanelSessionManager.isSessionInterrupted
                    && !isPanelNotAvailableState(panel)
            val readyToArmAway = panelReady
            val readyToArmStay = panelReady && hasTamperItems

            return when {
                panelData.balanceBlocked == true && !BlockedGroupManager.isTimerPassedForBalance -> ArmPossibility.ARM_NOT_ALLOWED
                readyToArmAway && readyToArmStay -> ArmPossibility.ARM_STAY_AND_FULL_ALLOWED
                readyToArmAway -> ArmPossibility.ONLY_FULL_ARM_ALLOWED
                else -> ArmPossibility.ARM_NOT_ALLOWED
            }
        }

        fun isPanelNotAvailableState(panel: PanelPanelStates): Boolean =
            !panel.isActive()

        /**
         * Armed, Disarming and Arming share the shield; the partial shield marks stay mode and
         * every other state gets the crossed shield.
         */
        fun pickIconSimplified(group: GroupPanelStates, groupState: GroupStateEnum?): Int =
            when {
                groupState == GroupStateEnum.Armed || groupState == GroupStateEnum.Disarming || groupState == GroupStateEnum.Arming ->
                    if (group.isArmedStay()) R.drawable.ic_shield_guard_part else R.drawable.ic_shield_guard
                else -> R.drawable.ic_shield_guard_not
            }

        /**
         * Unlike the instance pickIcon it has no Connecting branch, treats Arming as armed, and
         * checks only isArmedStay(); the blocked check inlines getSliderOperationState over
         * getArmPossibility.
         */
        fun pickIcon(group: GroupPanelStates, groupState: GroupStateEnum?, panelPanelStates: PanelPanelStates, panelData: AccountPanelData, sensors: List<SensorPanelStates>): Int {
            return when {
                groupState == GroupStateEnum.NoMoney -> R.drawable.ic_home_money
                groupState == GroupStateEnum.NotAvailable -> R.drawable.ic_home_grey
                groupState == GroupStateEnum.Alarm -> MappingGroupState.getIconAlarmGroup(
                    group,
                    sensors
                )
                groupState == GroupStateEnum.Armed || groupState == GroupStateEnum.Disarming || groupState == GroupStateEnum.Arming ->
                    if (group.isArmedStay()) R.drawable.ic_green_home_stay else R.drawable.ic_green_home
                (if (getArmPossibility(group, panelPanelStates, panelData) == ArmPossibility.ARM_NOT_ALLOWED)
                    SliderOperationState.Blocked else SliderOperationState.Ready) == SliderOperationState.Blocked -> R.drawable.ic_yellow_home
                else -> R.drawable.ic_blue_home
            }
        }

        // return general type temperature by temperature
        fun pickTemperatureIconByColor(sliderColor: TemperatureColor): Int = when (sliderColor) {
            // Exhaustive over TemperatureColor, so a new color must get an icon before this
            // compiles.
            TemperatureColor.Blue -> R.drawable.normal_temperature
            TemperatureColor.Orange -> R.drawable.warning_temperature
            TemperatureColor.Green -> R.drawable.arm_temperature
            TemperatureColor.Grey -> R.drawable.grey_temperature
            TemperatureColor.Red -> R.drawable.red_temperature
        }
    }
}
