/*
 * Shows one security group's state on the home slider and turns slider gestures into arm, disarm,
 * cancel and panic commands through GroupStateViewModel. The BlockedGroupManager subject and the
 * view model's update LiveData call refreshState, which reruns updateState. PanelsRepository
 * updates only check for an empty panel list or the panic manual, and user updates only rebuild
 * the caption. updateState asks computeGroupState for a GroupState and fills the hint, detail
 * list, caption, icon, slider and temperature views from it; when that state is null, the slider
 * setup is skipped. The last slider intent, together with the group it was made on, decides
 * whether a state is suppressed while a command is in flight, and two CountDownTimers drive the
 * post-panic SOS panel and the no-money delay.
 */
package org.dorbezo.ismcpro.presentation.group

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.Date
import kotlin.math.absoluteValue
import app.group.callbacks.DispatchingClickListener
import app.group.callbacks.OpenPlaybackAction
import app.group.callbacks.ShowErrorDialogAction
import app.group.callbacks.ShowErrorTextOnTrue
import app.group.callbacks.SwitchingClickListener
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.colorByResource
import org.dorbezo.ismcpro.data.CachedSessionDataManager
import org.dorbezo.ismcpro.data.EntitiesRepository
import org.dorbezo.ismcpro.data.GroupsRepository
import org.dorbezo.ismcpro.data.PanelSessionManager
import org.dorbezo.ismcpro.data.PanelSingleRepository
import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.data.SensorRepository
import org.dorbezo.ismcpro.data.UproxCamerasRepository
import org.dorbezo.ismcpro.data.UserRepository
import org.dorbezo.ismcpro.databinding.PanelGroupStateBinding
import org.dorbezo.ismcpro.model.InformationDetailModel
import org.dorbezo.ismcpro.model.cameras.DahuaCamera
import org.dorbezo.ismcpro.model.cameras.RTSPCamera
import org.dorbezo.ismcpro.model.cameras.SecurityCamera
import org.dorbezo.ismcpro.model.panelState.GroupPanelStates
import org.dorbezo.ismcpro.model.panelState.ZoneType
import org.dorbezo.ismcpro.observeExtension
import org.dorbezo.ismcpro.runOnUiThread
import org.dorbezo.ismcpro.presentation.Localize
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.SingleGroupControlFragment
import org.dorbezo.ismcpro.presentation.group.dialog.FailedCommandDialogFragment
import org.dorbezo.ismcpro.presentation.history.events.DeviceUtility
import org.dorbezo.ismcpro.presentation.model.GroupState
import org.dorbezo.ismcpro.presentation.slider.ArmPossibility
import org.dorbezo.ismcpro.presentation.slider.SliderIntent
import org.dorbezo.ismcpro.presentation.slider.SliderState
import org.dorbezo.ismcpro.presentation.slider.SliderStateListener
import org.dorbezo.ismcpro.presentation.sos.manual.PanicButtonManualFragment
import org.dorbezo.ismcpro.presentation.video.VideoStreamingFragment
import org.dorbezo.ismcpro.utils.CommonStatesDialogFragment
import org.dorbezo.ismcpro.utils.FragmentManagementHelper
import org.dorbezo.ismcpro.utils.PanicHelper
import org.dorbezo.ismcpro.utils.analytics.AnalyzableScene
import org.dorbezo.ismcpro.utils.analytics.FirebaseAnalyticsSceneLaunch
import org.dorbezo.ismcpro.utils.easyforipapi.DahuaAuthManager
import org.dorbezo.ismcpro.utils.viewBinding

class PanelStateGroupFragment :
    Fragment(R.layout.panel_group_state),
    SliderStateListener, AnalyzableScene {

    override val sceneInfo: FirebaseAnalyticsSceneLaunch = FirebaseAnalyticsSceneLaunch.HomeSlider

    /**
     * Cleared in onDestroyView so a new view can reuse it, and disposed for good in onDestroy.
     */
    val compositeDisposable = CompositeDisposable()

    /**
     * Created on first access, and requireContext makes that access valid only while the fragment
     * is attached.
     */
    val splitInstallManager = lazy {
        SplitInstallManagerFactory.create(requireContext())
    }

    lateinit var viewModel: GroupStateViewModel

    val camerasModuleName: Lazy<String> =
        lazy { getString(R.string.module_cameras_libs) }

    private var panelUpdateDisposable: Disposable? = null
    private var userUpdatesDisposable: Disposable? = null

    /**
     * Last group passed to updateState; it is also read for the stay flags when building the
     * arming and armed states.
     */
    var currentGroup: GroupPanelStates? = null
    /**
     * Index into GroupsRepository.getSortedGroups(), set only by newInstance; an index past the
     * end leaves the group null, so no state is drawn.
     */
    private var position = 0
    /**
     * Last slider gesture; together with intentGroup it makes computeGroupState return null for
     * the state the gesture is leaving. It is cleared in onPause, on reaching Ready and once the
     * group is armed.
     */
    var sliderIntent: SliderIntent? = null
    private var sosTimer: CountDownTimer? = null
    var skipNoMoneyTimer: CountDownTimer? = null
    /**
     * Mirrors whether the slider may be dragged down for panic; the SOS hint is shown only while
     * this is true.
     */
    private var allowedMoveToBottom = false
    /**
     * Group that was current when sliderIntent was recorded, so an intent made on another group
     * does not suppress this one's states.
     */
    private var intentGroup: GroupPanelStates? = null
    private var blockedTimerDisposable: Disposable? = null

    val binding by viewBinding(PanelGroupStateBinding::bind)

    companion object {
        // This is the only place position is set; a fragment built with the plain constructor uses
        // position 0.
        fun newInstance(position: Int) = PanelStateGroupFragment().apply {
            this.position = position
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        currentGroup?.let { viewModel.group = it }

        // The provider is scoped to this fragment, so the same GroupStateViewModel survives view
        // recreation and position is reapplied each time.
        viewModel = ViewModelProvider(this)
            .get(GroupStateViewModel::class.java)
            .also { it.position = position }

        // getOrNull returns null when position is past the sorted list, which leaves currentGroup
        // and viewModel.group null.
        currentGroup = GroupsRepository.getSortedGroups().getOrNull(position)
        if (::viewModel.isInitialized) {
            viewModel.position = position
            viewModel.group = currentGroup
        }

        currentGroup?.let { updateState(it) }

        // Looked up once per view; if the tag is missing or the fragment is of another type,
        // spinner taps do nothing.
        val mainFragment = activity
            ?.supportFragmentManager
            ?.findFragmentByTag("mainFragmentTag") as? SingleGroupControlFragment

        binding.spinnerTouchZone.setOnClickListener {
            mainFragment?.clickOnSpinner()
        }
        binding.panelGroupArmDisarmSlider.setSliderPanicLocationAction {
            viewModel.checkPanicLocation()
        }

        // Each subscription is disposed before it is replaced, so a recreated view does not keep
        // two listeners on the same source.
        panelUpdateDisposable?.dispose()
        // Only emissions whose first element is true reach processReceivedPanels, and they are
        // handled on the main thread.
        panelUpdateDisposable = PanelsRepository.updateSubscription
            .filter { it.first }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { processReceivedPanels(it) })

        viewModel.isError.observeExtension(this, ShowErrorTextOnTrue(this))
        // Each update first dims the view if the panel connection is down and then redraws the
        // state.
        viewModel.isNeedToUpdate().observeExtension(this) {
            checkForConnection()
            refreshState()
        }
        viewModel.bringSliderToCorrectState.observeExtension(this) {
            binding.panelGroupArmDisarmSlider.updateView()
        }

        userUpdatesDisposable?.dispose()
        // User changes only rebuild the group caption and leave the rest of the state as it is.
        userUpdatesDisposable = UserRepository.updates
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                setPanelGroupCaption(Localize.contactIDEventGroup(requireContext(), viewModel.group))
            })

        blockedTimerDisposable?.dispose()
        // The subject replays its latest value, so if the no-money flag was already set, this
        // subscription triggers a redraw at once; errors are ignored.
        blockedTimerDisposable = BlockedGroupManager.timerSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {},
                onNext = { refreshState() }
            )

        // Called once all observers exist, and followed by one redraw with whatever group is known
        // now.
        viewModel.subscribeForInterruptedSession()
        refreshState()
    }

    override fun onResume() {
        // On every resume the fragment reattaches itself as the slider listener, unlocks the
        // slider and redraws, so a lock left by a gesture or by the bypass list does not outlive
        // the pause.
        super.onResume()
        logFirebaseAnalyticsEvent(requireContext())
        binding.panelGroupArmDisarmSlider.sliderStateListener = this
        binding.panelGroupArmDisarmSlider.updateView()
        setLockedMode(false)
        refreshState()
        viewModel.checkPanicLocation()
    }

    override fun onPause() {
        super.onPause()
        // Dropping the intent means a half-finished gesture no longer suppresses any state after
        // the fragment comes back.
        sliderIntent = null
    }

    override fun onDestroyView() {
        // clear keeps the container usable for the next view, and the timers are cancelled because
        // their callbacks touch the binding.
        compositeDisposable.clear()
        skipNoMoneyTimer?.cancel()
        sosTimer?.cancel()
        panelUpdateDisposable?.dispose()
        userUpdatesDisposable?.dispose()
        blockedTimerDisposable?.dispose()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // After dispose, anything later added to the container is disposed at once.
        compositeDisposable.dispose()
        super.onDestroy()
    }

    fun refreshState() {
        // Does nothing until the view model holds a group.
        viewModel.group?.let { updateState(it) }
    }

    fun processReceivedPanels(pair: Pair<*, List<*>>) {
        // An empty panel list switches to the no-panel page; otherwise the panic manual may be
        // shown.
        if (pair.second.isEmpty()) {
            viewModel.openNoPanelPage()
        } else {
            showPanicManualIfNeeded()
        }
    }

    fun checkForConnection() {
        // Half opacity marks a lost panel connection, and full opacity is restored once connected.
        view?.alpha = if (!CachedSessionDataManager.isConnectedToPanel()) 0.5f else 1f
    }

    fun setPanelGroupCaption(caption: String?) {
        binding.tvPanelGroupCaption.text = caption
    }

    fun showErrorDialog(message: String?) {
        val title = getString(R.string.features_action_failed)
        // A null message becomes empty text in the dialog.
        val dialog = FailedCommandDialogFragment.newInstance(title, message.orEmpty())
        CommonStatesDialogFragment.commitWithAllowingStateLoss(dialog, fragmentManager)
    }

    fun showPanicSuccess() {
        // Shows the success text and stores the panic timestamp, then starts the timer that later
        // hides the SOS panel and unlocks the slider.
        onSliderAtBottomFinish()
        startSosTimer()
    }

    fun openVideoFragment(camera: SecurityCamera) {
        // RTSP cameras open a streaming fragment in R.id.container with their link under the LINK
        // key, on the back stack so Back returns here. DahuaCamera first requests a sub-account
        // token and then opens playback or an error dialog through the two callbacks, and any
        // other camera type does nothing.
        if (camera is RTSPCamera) {
            val videoFragment = VideoStreamingFragment()
            val arguments = Bundle()
            arguments.putString("LINK", camera.link)
            videoFragment.arguments = arguments
            val fm = (requireActivity() as AppCompatActivity).supportFragmentManager
            val transaction = fm.beginTransaction()
            transaction.replace(R.id.container, videoFragment)
            transaction.addToBackStack(null)
            transaction.commit()
        } else if (camera is DahuaCamera) {
            DahuaAuthManager.getSubAccountToken(
                OpenPlaybackAction(camera, this),
                ShowErrorDialogAction(this)
            )
        }
    }

    private fun updateState(g: GroupPanelStates) {
        // The hint text is cleared first, and the branches below set it again only when they have
        // something to show.
        binding.tvGroupStateHint.text = ""
        currentGroup = g
        if (::viewModel.isInitialized) {
            viewModel.group = g
        }

        // Stops before any requireContext call when the fragment is detached; by then currentGroup
        // and viewModel.group are already updated.
        if (context == null) return
        showPanicManualIfNeeded()

        viewModel.group = g
        viewModel.position = position
        val caption = Localize.contactIDEventGroup(requireContext(), viewModel.group)
        binding.scrollView3.visibility = View.GONE
        binding.clPanelGroupDetailsView.visibility = View.GONE
        binding.tvPanelGroupCaption.text = caption
        hideDetailsButtonIfNotArming()
        updateHintVisibility()
        // While the slider shows an arming gesture, the existing detail rows are kept; otherwise
        // they are cleared for the branches below to refill.
        if (!binding.panelGroupArmDisarmSlider.isArming(requireContext())) {
            binding.llPanelGroupDetailsContainer.removeAllViews()
        }
        binding.tvPanelGroupStateTime.visibility = View.GONE
        binding.tvPanelGroupStateDescription.setTextColor(colorByResource(R.color.white))

        // A null state falls into the else branch below and also skips the slider and icon block
        // further down, so the slider keeps its previous look.
        val state = computeGroupState()

        when (state?.groupState) {
            GroupStateEnum.NotAvailable -> {
                updatePanicButtonAllowed()
                // An offline panel shows in orange when it was last active.
                binding.tvGroupStateHint.text = viewModel.lastActivePanelString
                binding.tvGroupStateHint.setTextColor(colorByResource(R.color.orangeFilter))
                showHintView()
            }

            GroupStateEnum.Ready -> {
                val devices = getDevicesWithIssues()
                showDetailItems(devices)
                // Reaching Ready ends any pending intent, so later refreshes are no longer
                // suppressed.
                sliderIntent = null
                updatePanicButtonAllowed()
                hideDetailsButtonIfNotArming()
            }

            GroupStateEnum.Disarming -> {
                refreshDetailItems()
                // The countdown starts two seconds below the entry time: entryTime 30 gives 28,
                // and a missing entryTime gives -2.
                val countdown = (viewModel.group?.entryTime ?: 0) - 2
                binding.panelGroupArmDisarmSlider
                    .setSliderCountdown(countdown)
            }

            GroupStateEnum.Armed -> {
                // Arming also lands here because armingState reports Armed; for example, exitTime
                // 45 gives a 43-second slider countdown.
                if (viewModel.group?.isArming() == true) {
                    refreshDetailItems()
                    val sec = (viewModel.group?.exitTime ?: 0) - 2
                    binding.panelGroupArmDisarmSlider.setSliderCountdown(sec)
                    updatePanicButtonAllowed()
                } else if (viewModel.group?.isArmed() == true) {
                    refreshDetailItems()
                    // Once the group is armed, the intent is cleared and the details button is
                    // hidden.
                    sliderIntent = null
                    updatePanicButtonAllowed()
                    hideDetailsButtonIfNotArming()
                }
            }

            GroupStateEnum.NoMoney -> {
                binding.tvGroupStateHint.text = getString(R.string.features_info_blocked_panel_by_negative_balance)
                binding.tvGroupStateHint.setTextColor(colorByResource(R.color.orangeFilter))

                showHintView()
                // The Continue button starts the no-money timer. The panel stays in NoMoney until
                // the block timer has passed.
                binding.btnPanelGroupDetails.visibility = View.VISIBLE
                binding.tvPanelGroupStateTime.text = getString(R.string.features_panel_balance)
                binding.tvPanelGroupStateTime.visibility = View.VISIBLE
                binding.tvPanelGroupStateDescription.setTextColor(colorByResource(R.color.redSos))
                binding.tvPanelGroupStateDescription.text = viewModel.panel?.getBalanceWithCurrencySymbol(requireContext())
                binding.btnPanelGroupDetails.text = getString(R.string.base_continue)
                binding.btnPanelGroupDetails.setOnClickListener(DispatchingClickListener(0, binding, this))
                // A silent panic group in the no-money state still starts the SOS timer.
                if (viewModel.group?.getSecurityTypeConverted() == ZoneType.Panic24Silent) {
                    startSosTimer()
                }
            }

            GroupStateEnum.Alarm -> {
                // Silent panic alarms start the SOS timer and show the details area.
                if (viewModel.group?.getSecurityTypeConverted() == ZoneType.Panic24Silent) {
                    startSosTimer()
                    showDetailsContainer()
                    hideDetailsButtonIfNotArming()
                }

                updatePanicButtonAllowed()

                // Troubled devices take priority over devices with issues, and at most
                // maxDetailItems rows are listed.
                val items: List<InformationDetailModel> =
                    if (getDevicesWithTroubles().isNotEmpty()) {
                        binding.tvGroupStateHint.text =
                            getString(R.string.features_info_parts_of_the_system_are_faulty)
                        binding.tvGroupStateHint.setTextColor(colorByResource(R.color.orangeFilter))
                        showHintView()
                        getDevicesWithTroubles()
                    } else {
                        getDevicesWithIssues()
                    }
                if (items.isNotEmpty()) {
                    showDetailsContainer()
                    hideDetailsButtonIfNotArming()
                    items.take(maxDetailItems).forEach { addDetailItem(it) }
                }

                // lastAlarmTime is treated as epoch milliseconds for the time label.
                viewModel.group?.lastAlarmTime?.let { alarmTime ->
                    val date = Date(alarmTime.toLong())
                    binding.tvPanelGroupStateTime.visibility = View.VISIBLE
                    binding.tvPanelGroupStateDescription.visibility = View.VISIBLE
                    binding.tvPanelGroupStateTime.text = Localize.eventTime(date)
                }
                // The description says whether the group is armed or disarmed beneath the alarm.
                val isArmed = viewModel.group?.isArmed() == true
                binding.tvPanelGroupStateDescription.visibility = View.VISIBLE
                binding.tvPanelGroupStateDescription.text =
                    if (isArmed) {
                        getString(R.string.features_group_state_armed)
                    } else {
                        getString(R.string.features_group_state_disarmed)
                    }

                // Keeps sensors that pass the repository filter or are in alarm, and drops those
                // with an empty state.
                val sensors = viewModel.groupSensors.filter {
                    (EntitiesRepository.sensorFilterPredicate(it) ||
                        DeviceUtility.isAlarmState(it.state)) && !DeviceUtility.isEmptyState(it.state)
                }
                val groupStateValue = viewModel.group?.state
                val isGroupAlarm = DeviceUtility.isAlarmState(groupStateValue)
                // The watch-video button appears only when such a sensor exists and the group
                // state is not both empty and in alarm.
                if (sensors.isNotEmpty() and
                    !(DeviceUtility.isEmptyState(groupStateValue) and isGroupAlarm)
                ) {
                    val sensor = sensors.first()
                    // Finds the first camera whose zones map lists the first matching sensor's
                    // index under the panel serial as text, with -1 used when the serial is
                    // unknown.
                    val securityCamera =
                        UproxCamerasRepository.cameras.map { it.camera }.firstOrNull { camera ->
                            val pred =
                                (camera.zones?.get((PanelSingleRepository.panel.serial ?: -1L).toString())
                                    ?.contains(sensor.index)) == true
                            pred
                        }
                    securityCamera?.let { cam ->
                        val isDahuaDevice = cam is DahuaCamera
                        val isRTSPDevice = cam is RTSPCamera
                        // Only these two camera types get the button, which shows a video icon,
                        // padding and text, and opens that camera.
                        if (isDahuaDevice || isRTSPDevice) {
                            binding.btnPanelGroupDetails?.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.navigation_video_disabled_icon_for_button,
                                0,
                                0,
                                0
                            )
                            binding.btnPanelGroupDetails.visibility = View.VISIBLE
                            val padding =
                                requireContext().resources.getDimension(R.dimen.padding_video_button)
                                    .toInt()
                            binding.btnPanelGroupDetails?.setPadding(padding, 0, padding, 0)
                            binding.btnPanelGroupDetails.text =
                                getString(R.string.features_info_watch_video)
                            binding.btnPanelGroupDetails.setOnClickListener {
                                openVideoFragment(cam)
                            }
                        }
                    }
                } else {
                    hideDetailsButtonIfNotArming()
                }
            }

            else -> {
                // Any other state, including a null one, lists troubled devices together with the
                // faulty-parts hint.
                val devices = getDevicesWithTroubles()
                if (devices.isNotEmpty()) {
                    binding.tvGroupStateHint.text = getString(R.string.features_info_parts_of_the_system_are_faulty)
                    binding.tvGroupStateHint.setTextColor(colorByResource(R.color.orangeFilter))
                    showHintView()
                    hideDetailsButtonIfNotArming()
                    devices.take(maxDetailItems).forEach { addDetailItem(it) }
                }
                hideDetailsButtonIfNotArming()
                updatePanicButtonAllowed()
            }
        }

        // Connecting swaps the state text for a progress indicator; INVISIBLE keeps the hidden
        // view's layout space.
        state?.let {
            if (it.groupState == GroupStateEnum.Connecting) {
                binding.pbLoadingState.visibility = View.VISIBLE
                binding.stateInfoLayout.visibility = View.INVISIBLE
            } else {
                binding.pbLoadingState.visibility = View.INVISIBLE
                binding.stateInfoLayout.visibility = View.VISIBLE
            }

            val iconRes = viewModel.pickIcon(getGroupStateEnum())
            binding.ivPanelGroupStateIcon.setImageResource(iconRes)

            val sliderState = state.sliderState
            binding.panelGroupArmDisarmSlider.setSliderState(sliderState)

            // Arming with a known exit time shows it in white, so exitTime 30 fills the arm-delay
            // text with 30; an exit time of zero adds no hint.
            if (currentGroup?.isArming() == true && CachedSessionDataManager.isConnectedToPanel()) {
                val sec = viewModel.group?.exitTime ?: 0
                if (sec != 0) {
                    val hint = getString(R.string.features_info_arm_delay, sec.toString())
                    binding.tvGroupStateHint.text = hint
                    binding.tvGroupStateHint.setTextColor(colorByResource(R.color.white))
                    showHintView()
                }
            }
            // The slider colour is updated only while connected, so a disconnected slider keeps
            // its last colour.
            if (CachedSessionDataManager.isConnectedToPanel()) {
                binding.panelGroupArmDisarmSlider
                    .setSliderColor(viewModel.sliderOperationState)
            }

            val thumbRes = viewModel.pickIconForThumb(getGroupStateEnum())
            AppCompatResources.getDrawable(requireContext(), thumbRes)?.let { drawable ->
                binding.panelGroupArmDisarmSlider.setThumbIcon(drawable)
            }

            // A disconnected panel always gets ARM_NOT_ALLOWED, whatever the view model's
            // armPossibility says.
            val armPos =
                if (!CachedSessionDataManager.isConnectedToPanel())
                    ArmPossibility.ARM_NOT_ALLOWED else viewModel.armPossibility
            val opState = viewModel.getSliderOperationState(armPos)
            binding.panelGroupArmDisarmSlider.setArmPossibility(armPos, opState)

            updateHintVisibility()

            // Zero means there is no caption resource, so the caption is hidden but keeps its
            // space.
            if (state.stateText != 0) {
                binding.tvPanelGroupStateCaption.setText(state.stateText)
                binding.tvPanelGroupStateCaption.visibility = View.VISIBLE
            } else {
                binding.tvPanelGroupStateCaption.visibility = View.INVISIBLE
            }

            // In that case the time label is hidden and the description shows the time and person
            // of the last action instead.
            if (state.isNeedToShowArmDisarmPerson) {
                binding.tvPanelGroupStateTime.visibility = View.GONE
                binding.tvPanelGroupStateDescription.visibility = View.VISIBLE
                binding.tvPanelGroupStateDescription.text =
                    viewModel.buildTimeAndPersonLastAction()
            }
        }

        // Temperature is redrawn after every state change because its icon colour depends on the
        // state.
        viewModel.group?.let { updateTemperature(it) }
    }

    private fun updateHintVisibility() {
        val state = computeGroupState()
        val groupState = state?.groupState
        // Arming, Disarming, Armed and null never count as trouble states.
        val isTroubles = when (groupState) {
            null,
            GroupStateEnum.Arming,
            GroupStateEnum.Disarming,
            GroupStateEnum.Armed -> false
            GroupStateEnum.BrokenWebSocket,
            GroupStateEnum.Alarm,
            GroupStateEnum.Ready,
            GroupStateEnum.Connecting,
            GroupStateEnum.NotAvailable,
            GroupStateEnum.NoMoney -> true
        }

        // Device troubles count toward the hint only in a trouble state while the view model
        // reports isNoArm.
        val isHintVideo = isTroubles && viewModel.isNoArm

        // The hint and details area are shown when any one of these holds: device troubles under
        // that rule, an offline panel, an interrupted session, a pending arm intent on this group
        // or an ARM_DELAY slider. Otherwise the hint is hidden.
        if ((getDevicesWithTroubles().isNotEmpty() && isHintVideo)
            || groupState == GroupStateEnum.NotAvailable
            || PanelSessionManager.isSessionInterrupted
            || isArmIntentPending()
            || state?.sliderState == SliderState.ARM_DELAY
        ) {
            showDetailsContainer()
            binding.tvGroupStateHint.visibility = View.VISIBLE
        } else {
            binding.tvGroupStateHint.visibility = View.GONE
        }
    }

    private fun setTemperatureVisibility(visibility: Int) {
        binding.ivTemperatureIcon.visibility = visibility
        binding.tvTemperatureText.visibility = visibility
    }

    private fun updateTemperature(groupState: GroupPanelStates?) {
        // Map from group index to a preferred sensor index, as loaded by the view model.
        val references = viewModel.loadMapFromPrefs()
        val groupId = references[groupState?.index]
        // A null group reads the sensors of group 0.
        val states = SensorRepository.groupSensors(groupState?.index ?: 0)
        val firstTemp = states.firstOrNull { it.temperature != null }
        val firstTempIndex = firstTemp?.index
        // Prefers the saved sensor when it has a reading and otherwise takes the first sensor with
        // one. For example, a saved index 7 with no temperature, while sensor 3 is the first with
        // a reading, picks sensor 3.
        val selectedTemp =
            if (firstTempIndex != null) {
                val sameGroupTemp =
                    states.firstOrNull { it.index == groupId && it.temperature != null }

                if (sameGroupTemp == null) {
                    states.firstOrNull {
                        it.index?.equals(firstTempIndex) == true && it.temperature != null
                    }
                } else {
                    sameGroupTemp
                }
            } else {
                null
            }

        // The temperature views are hidden when there is no group, no panel or no reading.
        if (groupState == null || viewModel.panel == null || selectedTemp == null) {
            setTemperatureVisibility(View.GONE)
        } else {
            setTemperatureVisibility(View.VISIBLE)
            if (viewModel.isShouldTemperatureIconBeVisible(getGroupStateEnum())) {
                // A reading of 128 or -128 hides the temperature views.
                if (selectedTemp.temperature?.absoluteValue == 128) {
                    setTemperatureVisibility(View.GONE)
                } else {
                    val groupStateEnum = getGroupStateEnum()
                    val color =
                        when {
                            viewModel.sliderOperationState == SliderOperationState.Blocked ->
                                TemperatureColor.Orange
                            groupStateEnum == GroupStateEnum.Arming -> TemperatureColor.Blue
                            groupStateEnum == GroupStateEnum.Disarming -> TemperatureColor.Green
                            groupStateEnum == GroupStateEnum.Armed -> TemperatureColor.Green
                            groupStateEnum == GroupStateEnum.Ready -> TemperatureColor.Blue
                            groupStateEnum == GroupStateEnum.NotAvailable ->
                                TemperatureColor.Grey
                            groupStateEnum == GroupStateEnum.Alarm -> TemperatureColor.Red
                            else -> TemperatureColor.Blue
                        }
                    val res = GroupStateViewModel.pickTemperatureIconByColor(color)
                    binding.ivTemperatureIcon.background =
                        ContextCompat.getDrawable(requireContext(), res)
                    setTemperatureVisibility(View.VISIBLE)
                }
            } else {
                setTemperatureVisibility(View.GONE)
            }

            // The text is set even when the views were hidden above.
            binding.tvTemperatureText.text =
                Localize.temperatureFormatted(requireContext(), selectedTemp.temperature ?: 0)
        }
    }

    private fun showPanicManualIfNeeded() {
        // Nothing happens until the view model has a panel.
        viewModel.panel?.let {
            updatePanicButtonAllowed()
            val pref = Preferences(requireContext())
            // While the geofence offer is still pending, the manual is not considered.
            if (!pref.shouldOfferGeofence()) {
                viewModel.panelState.panicButtonAllowed?.let { hasSos ->
                    val serialNumber = viewModel.panel?.serialNumberLong ?: 0L
                    // The manual opens when panic is allowed and either it has not yet been shown
                    // or panic was revoked earlier; both flags are then cleared. When panic is not
                    // allowed, the revoked flag is set so the manual returns once panic is allowed
                    // again, and a null permission changes nothing.
                    if (hasSos && (pref.shouldShowPanicManual(serialNumber)
                            || pref.wasPanicButtonRevoked(serialNumber))
                    ) {
                        val manualFragment = PanicButtonManualFragment()
                        FragmentManagementHelper.openFragment(
                            manualFragment,
                            activity?.supportFragmentManager!!,
                            R.id.container
                        )
                        pref.setShouldShowPanicManualDisabled(serialNumber)
                        pref.setPanicButtonWasRevoked(serialNumber, false)
                    } else if (!hasSos) {
                        pref.setShouldShowPanicManualDisabled(serialNumber)
                        pref.setPanicButtonWasRevoked(serialNumber, true)
                    }
                }
            }
            // Temperature is refreshed whenever a panel is present, whether or not the manual was
            // opened.
            updateTemperature(viewModel.group)
        }
    }

    fun setLockedMode(isLock: Boolean) {
        viewModel.changeLockedMode(isLock)
    }

    private fun getGroupStateEnum(): GroupStateEnum? {
        return computeGroupState()?.groupState
    }

    /**
     * Conditions are checked in order: balance block, offline or connecting, arming, disarming,
     * alarm, armed, ready, then default. A blocked balance therefore hides an alarm until the
     * no-money timer has passed. Arming, armed and ready return null while the recorded intent on
     * this same group is Cancel, Disarm or an arm intent respectively, so the screen does not
     * redraw the state being left.
     */
    private fun computeGroupState(): GroupState? = when {
        viewModel.panel?.balanceBlocked == true && !BlockedGroupManager.isTimerPassedForBalance ->
            GroupStatesHelper.noMoneyState
        viewModel.isPanelNotAvailableState ->
            if (!viewModel.isPanelConnecting) {
                GroupStatesHelper.notAvailableState
            } else {
                GroupStatesHelper.connectingState
            }

        viewModel.group?.isArming() == true ->
            if (sliderIntent != SliderIntent.Cancel || intentGroup != viewModel.group) {
                GroupStatesHelper.armingState(currentGroup?.isArmedStayPending() ?: false)
            } else {
                null
            }

        viewModel.group?.isDisarming() == true ->
            GroupStatesHelper.disarmingState

        DeviceUtility.isAlarmState(viewModel.group?.state) ->
            GroupStatesHelper.alarmState(currentGroup ?: GroupPanelStates())

        viewModel.group?.isArmed() == true ->
            if (sliderIntent != SliderIntent.Disarm || intentGroup != viewModel.group) {
                GroupStatesHelper.armedState(
                    currentGroup ?: GroupPanelStates()
                )
            } else {
                null
            }

        viewModel.isReadyToArm -> {
            if (!isArmIntentPending()) {
                GroupStatesHelper.readyState
            } else {
                null
            }
        }

        else ->
            GroupStatesHelper.defaultState
    }

    /**
     * True only for an Arm or ArmStay intent recorded on the group now shown.
     */
    private fun isArmIntentPending(): Boolean =
        (sliderIntent == SliderIntent.Arm || sliderIntent == SliderIntent.ArmStay)
            && intentGroup == viewModel.group

    /**
     * Restarts from the full PanicHelper duration; onTick is empty, so only onFinish has an
     * effect.
     */
    private fun startSosTimer() {
        sosTimer?.cancel()
        sosTimer =
            object : CountDownTimer(PanicHelper.timeForSosMills, 1000) {
                override fun onTick(progress: Long) {
                }

                // When the SOS period ends, the panel is hidden, the tabs return, the details go
                // back to full opacity and the slider unlocks.
                override fun onFinish() {
                    binding.clSos.visibility = View.GONE
                    val mainFragment =
                        activity
                            ?.supportFragmentManager
                            ?.findFragmentByTag("mainFragmentTag") as? SingleGroupControlFragment
                    mainFragment?.showTabLayout()
                    binding.panelGroupArmDisarmSlider.updateView()
                    binding.clPanelGroupDetailsView.alpha = 1f
                    setLockedMode(false)
                }
            }
        sosTimer?.start()
    }

    override fun onSliderAtBottomFinish() {
        binding.tvTimeLeft.visibility = View.GONE
        binding.tvMainHint.setText(R.string.features_sos_success)
        binding.tvSecondaryHint.text = ""
        // Without a context the success text is still shown, but no timestamp is stored.
        val pref = context ?: return
        Preferences(pref).setTimeStampOfPanicCommand(Date().time)
    }

    override fun onSliderAtBottomTick(millisecondsFromStart: Int) {
        // Whole seconds plus one: 2500 ms shows 3, and 0 ms shows 1.
        val seconds = millisecondsFromStart / 1000 + 1
        binding.tvTimeLeft.text = getString(R.string.features_seconds, seconds)
        binding.tvTimeLeft.visibility = View.VISIBLE
    }

    override fun onSliderAtBottomCancel() {
        binding.tvTimeLeft.visibility = View.GONE
    }

    override fun onSliderMoving(isMoving: Boolean) {
        // The slider is locked while it moves and unlocked when it stops.
        setLockedMode(isMoving)
    }

    private fun showBypassesAndArm() {
        val detailItemModels = viewModel.bypassesSensorInformationDetailModel
        // With an empty bypass list the screen is left as it is.
        if (detailItemModels.isNotEmpty()) {
            showDetailsContainer()
            // Rows are replaced rather than appended and are capped at maxDetailItems.
            binding.llPanelGroupDetailsContainer.removeAllViews()
            detailItemModels.take(maxDetailItems).forEach { addDetailItem(it) }
            binding.btnPanelGroupDetails.visibility = View.VISIBLE
            binding.btnPanelGroupDetails.text =
                getString(R.string.features_info_bypass_and_arm)
            binding.btnPanelGroupDetails.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            // The listener reads the intent at click time, i.e. the last intent set by
            // onSliderIntent, and sends it with the bypassed sensors.
            binding.btnPanelGroupDetails.setOnClickListener(SwitchingClickListener(0, this))
        }
    }

    /**
     * The details button stays visible while the slider is in an arming gesture.
     */
    fun hideDetailsButtonIfNotArming() {
        if (!binding.panelGroupArmDisarmSlider.isArming(requireContext())) {
            binding.btnPanelGroupDetails.visibility = View.GONE
        }
    }

    override fun onSliderIntent(intent: SliderIntent) {
        // Gestures are ignored until a group is known.
        val group = viewModel.group ?: return
        // Recorded before any command is sent, so the next redraw can suppress the state being
        // left.
        this.sliderIntent = intent
        this.intentGroup = group
        val vibrator =
            requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // API 26 and later use VibrationEffect, and older versions use the plain duration call;
        // both vibrate for 75 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(75, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator.vibrate(75)
        }
        when (intent) {
            SliderIntent.ArmStay -> {
                // With bypassed sensors the command is not sent here; instead the slider is locked
                // and the bypass list with its own button is shown.
                if (viewModel.isAnyBypasses) {
                    setLockedMode(true)
                    showBypassesAndArm()
                } else {
                    viewModel.processArmStayCommand()
                }
            }

            SliderIntent.Arm -> {
                // Same bypass rule as for ArmStay.
                if (viewModel.isAnyBypasses) {
                    setLockedMode(true)
                    showBypassesAndArm()
                } else {
                    viewModel.processArmAway()
                }
            }

            SliderIntent.Disarm -> {
                viewModel.processDisarmCommand()
            }

            SliderIntent.Cancel -> {
                // Cancel unlocks the slider and redraws at once, and computeGroupState then
                // suppresses the arming state for this group.
                setLockedMode(false)
                updateState(group)
            }

            SliderIntent.Panic -> {
                // showPanicSuccess runs only if the view model invokes the callback.
                viewModel.processPanicCommand { showPanicSuccess() }
            }

            else -> {
            }
        }
    }

    override fun onSliderStopTouch() {
        binding.clSos.visibility = View.GONE
        binding.tvMainHint.setText(R.string.features_sos_hold)
        binding.tvSecondaryHint.setText(R.string.features_sos_secondary)
        val mainFragment =
            activity?.supportFragmentManager
                ?.findFragmentByTag("mainFragmentTag") as SingleGroupControlFragment
        mainFragment.showTabLayout()
        // onSliderThumbMove hid the details button, so the no-money Continue button is brought
        // back here.
        if (getGroupStateEnum() == GroupStateEnum.NoMoney) {
            binding.btnPanelGroupDetails.visibility = View.VISIBLE
        }
        binding.tvSosHint.visibility = View.GONE
    }

    override fun onSliderMoveToBottom(percent: Float) {
        val frag =
            activity?.supportFragmentManager
                ?.findFragmentByTag("mainFragmentTag") as SingleGroupControlFragment
        frag.hideTabLayout()
        binding.tvMainHint.setText(R.string.features_sos_hold)
        binding.tvSecondaryHint.setText(R.string.features_sos_secondary)
        // The SOS panel starts one full height above and slides down with the gesture: height 400
        // and percent 0.25 give y = -400 + 100 = -300.
        val startY = -binding.clSos.height.toFloat()
        val endY = startY + binding.clSos.height * percent
        binding.clSos.animate().y(endY).setDuration(0).start()
        binding.clSos.visibility = View.VISIBLE
        // Below 15 percent the hint appears, but only if panic is allowed; at 15 percent or more
        // it is hidden.
        if (percent < 0.15) {
            if (allowedMoveToBottom) {
                binding.tvSosHint.visibility = View.VISIBLE
            }
        } else {
            binding.tvSosHint.visibility = View.GONE
        }
    }

    override fun onSliderNotMoveToBottom() {
        binding.clSos.visibility = View.GONE
        val fragment =
            activity?.supportFragmentManager?.findFragmentByTag("mainFragmentTag")
        (fragment as? SingleGroupControlFragment)?.showTabLayout()
    }

    override fun onSliderMoveHorizontal(percentFromCenter: Float) {
        // More than 10 percent off centre hides the SOS hint, and closer to centre shows it when
        // panic is allowed.
        if (percentFromCenter > 0.1) {
            binding.tvSosHint.visibility = View.GONE
        } else {
            if (allowedMoveToBottom) {
                binding.tvSosHint.visibility = View.VISIBLE
            }
        }
    }

    override fun onSliderThumbMove(isMoving: Boolean) {
        // Details fade to the view model's alpha while the thumb moves, and any thumb movement
        // hides the details button.
        val alpha = viewModel.pickAlphaForDetails(isMoving)
        binding.clPanelGroupDetailsView.alpha = alpha
        binding.btnPanelGroupDetails.visibility = View.GONE
    }

    override fun onSliderThumbTouch() {
        // Each touch resets the SOS panel to minus its own height before any downward drag moves
        // it.
        val startY = -binding.clSos.height.toFloat()
        binding.clSos.animate().y(startY).setDuration(0).start()
        if (allowedMoveToBottom) {
            binding.tvSosHint.visibility = View.VISIBLE
        }
    }

    /**
     * Issues are scoped to this group's index, while troubles below are read for the whole
     * repository without a group.
     */
    private fun getDevicesWithIssues() =
        EntitiesRepository.devicesWithIssues(requireContext(), viewModel.groupIndex)

    private fun getDevicesWithTroubles() =
        EntitiesRepository.devicesWithTroubles(requireContext())

    /**
     * Upper bound on the detail rows shown by every list in this fragment.
     */
    private val maxDetailItems = 5

    /**
     * Does not clear the container, so callers that need a fresh list remove the old views first.
     */
    private fun showDetailItems(devices: List<InformationDetailModel>) {
        if (devices.isNotEmpty()) {
            showDetailsContainer()
            hideDetailsButtonIfNotArming()
            devices.take(maxDetailItems).forEach { addDetailItem(it) }
        }
    }

    private fun updatePanicButtonAllowed() {
        // Panic needs the view model's permission, a panel that is not offline and a live
        // connection.
        allowedMoveToBottom = viewModel.panelState.panicButtonAllowed == true
            && !viewModel.isPanelNotAvailableState
            && CachedSessionDataManager.isConnectedToPanel()
        binding.panelGroupArmDisarmSlider.isAllowedMoveToBottom = allowedMoveToBottom
    }

    private fun showHintView() {
        binding.tvGroupStateHint.visibility = View.VISIBLE
        showDetailsContainer()
    }

    private fun refreshDetailItems() {
        // Troubles replace issues when any exist; otherwise the issues are shown.
        binding.llPanelGroupDetailsContainer.removeAllViews()
        val withTroubles = getDevicesWithTroubles()
        val devices = getDevicesWithIssues()
        if (withTroubles.isEmpty()) {
            showDetailItems(devices)
        } else {
            showDetailsContainer()
            hideDetailsButtonIfNotArming()
            withTroubles.take(maxDetailItems).forEach { addDetailItem(it) }
        }
    }

    private fun addDetailItem(infoDetailModel: InformationDetailModel) {
        // Inflated without attaching and then added at the end, so the row gets the container's
        // layout params.
        val detailView = LayoutInflater.from(context)
            .inflate(
                R.layout.panel_group_state_list_item,
                binding.llPanelGroupDetailsContainer,
                false
            )

        val text = infoDetailModel.name
        detailView.findViewById<TextView>(R.id.details_item_text)!!.text = text
        // The date and time block is hidden, so only the name shows.
        detailView.findViewById<LinearLayout>(R.id.details_item_datetime_block)!!.visibility = View.GONE
        val groupStateEnum = getGroupStateEnum()
        // Rows are red in the Alarm state and orange in every other state.
        val colorRes = if (groupStateEnum == GroupStateEnum.Alarm) {
            R.color.red_main
        } else {
            if (viewModel.sliderOperationState != SliderOperationState.Blocked
                && groupStateEnum != GroupStateEnum.NotAvailable
            ) {
                isArmIntentPending()
            }
            R.color.orangeFilter
        }
        val textColor = ContextCompat.getColor(requireContext(), colorRes)
        detailView.findViewById<TextView>(R.id.details_item_time)!!.setTextColor(textColor)
        detailView.findViewById<TextView>(R.id.details_item_text)!!.setTextColor(textColor)
        detailView.findViewById<TextView>(R.id.details_item_date)!!.setTextColor(textColor)
        binding.llPanelGroupDetailsContainer.addView(detailView)
    }

    private fun showDetailsContainer() {
        binding.scrollView3.visibility = View.VISIBLE
        binding.clPanelGroupDetailsView.visibility = View.VISIBLE
    }

    /**
     * Holds the binding function in a lazily created companion property.
     */
    class PanelGroupStateBinder {
        companion object {
            val BINDER: (View) -> PanelGroupStateBinding by lazy { PanelGroupStateBinding::bind }
        }
    }

    var currentState: GroupStateEnum = GroupStateEnum.Connecting

    // Counts down the no-money delay on the details button, then unblocks the group
    fun setSkipNoMoneyButton() {
        binding.run {
            // Each call replaces any timer still running.
            skipNoMoneyTimer?.cancel()
            skipNoMoneyTimer = NoMoneyTimer(this, this@PanelStateGroupFragment).start()
        }
    }

    /**
     * Wraps showPanicSuccess as a () -> Unit so it can be passed where a function value is
     * expected.
     */
    class ShowPanicSuccessRef(private val receiver: PanelStateGroupFragment) : () -> Unit {
        override fun invoke() {
            receiver.showPanicSuccess()
        }
    }

    /**
     * Runs when the no-money timer ends. The flag is set before refreshState so that
     * computeGroupState no longer picks noMoneyState; setting it also emits on timerSubject, which
     * redraws again through the fragment's subscription.
     */
    class NoMoneyHideAction(
        private val binding: PanelGroupStateBinding,
        private val fragment: PanelStateGroupFragment
    ) : () -> Unit {
        override fun invoke() {
            binding.pbNoMoney.visibility = View.GONE
            fragment.hideDetailsButtonIfNotArming()
            BlockedGroupManager.isTimerPassedForBalance = true
            fragment.refreshState()
        }

    }

    /**
     * Shows whole seconds rounded down: 9950 ms shows 9, and 950 ms shows 0.
     */
    class NoMoneyTickText(
        private val millis: Long,
        private val binding: PanelGroupStateBinding,
        private val fragment: PanelStateGroupFragment
    ) : () -> Unit {
        override fun invoke() {
            val seconds = millis / 1000
            binding.btnPanelGroupDetails.text = fragment.getString(
                R.string.features_seconds,
                seconds
            )
        }
    }

    /**
     * Runs for timeForNoMoneyTimerMills (10 000 ms) with a tick every 100 ms, handing each
     * callback to runOnUiThread with the fragment.
     */
    class NoMoneyTimer(
        private val binding: PanelGroupStateBinding,
        private val fragment: PanelStateGroupFragment
    ) :
        CountDownTimer(BlockedGroupManager.timeForNoMoneyTimerMills, 100) {

        override fun onFinish() {
            runOnUiThread(fragment, NoMoneyHideAction(binding, fragment))
        }

        override fun onTick(millis: Long) {
            runOnUiThread(fragment, NoMoneyTickText(millis, binding, fragment))
        }
    }
}
