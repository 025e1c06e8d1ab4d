/*
 * Shows one alarm group's state in a dialog and lets the user arm it fully, arm it partly (stay)
 * or disarm it, or reconnect when the panel is offline. The group, panel and panel state are read
 * from repositories on every access, so each setDynamicUi pass draws the latest cached data. A
 * button tap swaps in a renewed disposables container, resubscribes to group updates and passes
 * the command to GroupCommands with that container. subscribeToFirstEvent and showFailure are
 * public entry points for a command's first response and its failure. onDestroyView clears the
 * container and onDestroy disposes it.
 */
package org.dorbezo.ismcpro.presentation.panelsgroupsalternative

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import app.groups.callbacks.FailedResponseFilter
import app.groups.callbacks.GroupStateErrorHandler2
import app.groups.callbacks.GroupStateResponseHandler
import app.groups.callbacks.GroupStatesUpdateHandler
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.Subject
import java.util.concurrent.TimeUnit
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.data.CachedSessionDataManager
import org.dorbezo.ismcpro.data.EntitiesRepository
import org.dorbezo.ismcpro.data.GroupsRepository
import org.dorbezo.ismcpro.data.PanelSingleRepository
import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.data.SensorRepository
import org.dorbezo.ismcpro.databinding.DialogGroupStateAlternativeBinding
import org.dorbezo.ismcpro.model.AccountPanelData
import org.dorbezo.ismcpro.model.WebSocketResponse
import org.dorbezo.ismcpro.model.panelState.GroupPanelStates
import org.dorbezo.ismcpro.model.panelState.PanelPanelStates
import org.dorbezo.ismcpro.model.panelState.SensorPanelStates
import org.dorbezo.ismcpro.presentation.Localize
import org.dorbezo.ismcpro.presentation.basic.BaseDialogFragment
import org.dorbezo.ismcpro.presentation.group.BlockedGroupManager
import org.dorbezo.ismcpro.presentation.group.GroupStateEnum
import org.dorbezo.ismcpro.presentation.group.GroupStateViewModel
import org.dorbezo.ismcpro.presentation.group.GroupStatesHelper
import org.dorbezo.ismcpro.presentation.history.events.DeviceUtility
import org.dorbezo.ismcpro.presentation.model.GroupState
import org.dorbezo.ismcpro.presentation.slider.ArmPossibility
import org.dorbezo.ismcpro.utils.CommonStatesDialogFragment
import org.dorbezo.ismcpro.utils.Languages
import org.dorbezo.ismcpro.utils.LanguagesHelper
import org.dorbezo.ismcpro.utils.viewBinding
import rxutils.cancelAndRenew

class GroupStateDialogFragment : BaseDialogFragment(R.layout.dialog_group_state_alternative) {

    /**
     * Index of the group the dialog shows. newInstance sets it, and both the group lookup and
     * SensorRepository.groupSensors use it.
     */
    var groupIndex: Int = 1
    /**
     * Set to true once a command is sent. While it is true, setDynamicUi leaves the progress bars
     * and button backgrounds as they are.
     */
    var inProgress: Boolean = false
    /**
     * It is a var because each tap and onViewCreated replace it with the container returned by
     * cancelAndRenew. GroupCommands, subscribeToFirstEvent and followGroupUpdates all add their
     * subscriptions to whichever container is current.
     */
    var disposables = CompositeDisposable()
    val viewDisposables = CompositeDisposable()

    val binding by viewBinding(DialogGroupStateAlternativeBinding::bind)

    /**
     * Looked up again on each read, so it can turn null between two reads. Callers copy it into a
     * local before testing it.
     */
    val group: GroupPanelStates?
        get() = GroupsRepository.findGroup(groupIndex)

    val panel: AccountPanelData?
        get() = PanelsRepository.selectedPanel

    val panelState: PanelPanelStates
        get() = PanelSingleRepository.panel

    /**
     * Branch order sets priority. A blocked balance whose timer has not passed wins over
     * everything else, and an offline panel wins over any group condition. For example, a group
     * that is arming on an offline panel resolves to notAvailableState. Ready is chosen only when
     * no other case matches and EntitiesRepository reports no trouble devices.
     */
    private fun resolveGroupState(state: GroupPanelStates): GroupState {
        val panel = this.panel
        return when {
            panel?.balanceBlocked == true && !BlockedGroupManager.isTimerPassedForBalance -> GroupStatesHelper.noMoneyState
            isPanelOffline() -> GroupStatesHelper.notAvailableState
            state.isArming() -> GroupStatesHelper.armingState(state.isArmedStay())
            state.isDisarming() -> GroupStatesHelper.disarmingState
            DeviceUtility.isAlarmState(state.state) -> GroupStatesHelper.alarmState(state)
            state.isArmed() -> GroupStatesHelper.armedState(state)
            EntitiesRepository.isNoTroubleDevices -> GroupStatesHelper.readyState
            else -> GroupStatesHelper.defaultState
        }
    }

    // Formats a number of seconds as days (recursively with the remainder), hours or minutes
    private fun formatDuration(totalSeconds: Long): String {
        return when {
            // The comparisons are strict. Exactly 86400 seconds takes the hours branch and shows
            // 24, and exactly 3600 takes the minutes branch and shows 60. For 90000 seconds, days
            // is 1 and the remainder of 3600 is formatted as 60 minutes after the days text.
            totalSeconds > TimeUnit.DAYS.toSeconds(1) -> {
                val days = TimeUnit.SECONDS.toDays(totalSeconds)
                val remainder = totalSeconds - TimeUnit.DAYS.toSeconds(days)
                "${context?.getString(R.string.features_days, days)} ${formatDuration(remainder)}"
            }

            totalSeconds > TimeUnit.HOURS.toSeconds(1) -> {
                val time = TimeUnit.SECONDS.toHours(totalSeconds)
                // Whole hours only: 5400 seconds gives 1, and the leftover minutes are dropped. A
                // missing context yields an empty string.
                context?.getString(R.string.features_hours, time) ?: ""
            }

            else -> {
                val time = TimeUnit.SECONDS.toMinutes(totalSeconds)
                context?.getString(R.string.features_minutes, time) ?: ""
            }
        }
    }

    private fun isPanelOffline(): Boolean {
        // Offline means the panel state from PanelSingleRepository reports itself as not active.
        return !this.panelState.isActive()
    }


    fun canArmFull(): Boolean {
        // With no panel connection, or with a missing panel or group, the answer is false.
        if (!CachedSessionDataManager.isConnectedToPanel()) return false
        val panel = panel ?: return false
        val group = group ?: return false

        val armPossibility =
            GroupStateViewModel
                .getArmPossibility(
                    group,
                    panelState,
                    panel
                )
        // Both alternatives need the same three group flags, so the rule amounts to this: not
        // arming, armed or armed-stay, and possibility either ONLY_FULL_ARM_ALLOWED or
        // ARM_STAY_AND_FULL_ALLOWED.
        val canArmFull = !group.isArming() && (
                (!group.isArmed() &&
                        !group.isArmedStay() &&
                        armPossibility == ArmPossibility.ONLY_FULL_ARM_ALLOWED) ||
                        (!group.isArmed() &&
                                !group.isArmedStay() &&
                                armPossibility == ArmPossibility.ARM_STAY_AND_FULL_ALLOWED)
                )

        return canArmFull
    }

    fun canArmPart(): Boolean {
        if (!CachedSessionDataManager.isConnectedToPanel()) return false

        val panel = panel ?: return false
        val group = group ?: return false

        val armPossibility =
            GroupStateViewModel
                .getArmPossibility(group, panelState, panel)
        // Unlike canArmFull, this also requires the panel to be online. The final clause requires
        // ARM_STAY_AND_FULL_ALLOWED, so ONLY_FULL_ARM_ALLOWED or any other value yields false.
        val canArmSlave = (!isPanelOffline() && !group.isArming() &&
                armPossibility != ArmPossibility.ONLY_FULL_ARM_ALLOWED &&
                !group.isArmed()) &&
                (!group.isArmedStay() &&
                        (armPossibility == ArmPossibility.ARM_STAY_AND_FULL_ALLOWED))

        return canArmSlave
    }

    fun canDisarm(): Boolean {
        if (!CachedSessionDataManager.isConnectedToPanel()) return false
        // The loop has one element, the current group, and returns on its first pass. A null group
        // returns false before the loop starts.
        groups@ for (it in listOf(group ?: return false)) {
            // Disarm counts as possible for Arming, Disarming, Alarm and Armed, as resolved by
            // resolveGroupState. Every other state, including NoMoney and NotAvailable, gives
            // false.
            return when (resolveGroupState(it).groupState) {
                GroupStateEnum.Arming, GroupStateEnum.Disarming -> true
                GroupStateEnum.Ready -> false
                GroupStateEnum.Alarm -> true
                GroupStateEnum.NotAvailable -> false
                GroupStateEnum.Connecting -> false
                GroupStateEnum.Armed -> true
                GroupStateEnum.BrokenWebSocket -> false
                GroupStateEnum.NoMoney -> false
            }
        }
        return false
    }

    fun showFailure(response: WebSocketResponse?) {
        // Prefers the response's own localized error and falls back to the generic failure text.
        // With no context, the text passed on is null.
        val text = context?.let {
            response?.getLocalizedErrorDescription(it)
                ?: it.getString(R.string.features_info_operation_failed)
        }
        // Opens the failure dialog for the same group and then dismisses this one, so the failure
        // dialog replaces it.
        val fragment = FailedGroupCommandDialogFragment.newInstance(groupIndex, text)
        CommonStatesDialogFragment.commitWithAllowingStateLoss(
            fragment,
            activity?.supportFragmentManager,
            "FailedGroupCommandDialogFragment"
        )
        dismissAllowingStateLoss()
    }

    // Handles only the first response of a command
    fun subscribeToFirstEvent(
        first: Subject<WebSocketResponse>,
        disposables: CompositeDisposable,
    ) {
        // take(1) comes before the filter, so a later response is never handled even if the first
        // is filtered out. Both handlers receive this fragment and the caller's container, and the
        // subscription is added to that container so it ends when the container is cleared.
        val firstDisposable = first
            .take(1).filter(FailedResponseFilter)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError =
                    GroupStateErrorHandler2(this, disposables),
                onNext = GroupStateResponseHandler(
                    this, disposables
                )
            )
        disposables.add(firstDisposable)
    }

    companion object {
        fun newInstance(
            groupIndex: Int,
        ): DialogFragment {
            // groupIndex is set on the new instance as a property, and without this call it stays
            // at 1.
            return GroupStateDialogFragment().apply {
                this.groupIndex = groupIndex
            }
        }
    }

    override fun onDestroy() {
        // Disposes the container currently held. onDestroyView only clears it, which keeps it
        // usable if the view is created again.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Makes the window background transparent so only the dialog layout's own drawing shows.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding.ivClose.setOnClickListener { dismissAllowingStateLoss() }

        binding.btnDisarm.setOnClickListener {
            // Each tap starts with a fresh container and a new update subscription, so a command
            // sent here does not share a container with an earlier one.
            disposables = cancelAndRenew(disposables)
            followGroupUpdates()

            val state = group?.state ?: return@setOnClickListener

            // Disarm is sent only when DeviceUtility.isCloseState accepts the group's state.
            // Otherwise the tap only renews the update subscription.
            if (!DeviceUtility.isCloseState(state)) return@setOnClickListener

            GroupCommands.commandDisarm(groupIndex, requireActivity(), disposables)
            inProgress = true
        }
        binding.btnArmPart.setOnClickListener {
            disposables = cancelAndRenew(disposables)
            followGroupUpdates()

            val group = group ?: return@setOnClickListener
            val panel = panel ?: return@setOnClickListener

            val armPossibility =
                GroupStateViewModel
                    .getArmPossibility(group, panelState, panel)
            // Part arming is sent only when the group is neither armed nor armed-stay and the
            // panel allows both stay and full arming.
            if (!group.isArmed() &&
                !group.isArmedStay() &&
                armPossibility == ArmPossibility.ARM_STAY_AND_FULL_ALLOWED
            ) {
                GroupCommands.commandArmStay(
                    groupIndex,
                    requireActivity(),
                    disposables
                )
                inProgress = true
            }
        }
        binding.btnArmFull.setOnClickListener {
            disposables = cancelAndRenew(disposables)
            followGroupUpdates()

            val group = group ?: return@setOnClickListener
            val panel = panel ?: return@setOnClickListener

            val armPossibility =
                GroupStateViewModel
                    .getArmPossibility(group, panelState, panel)
            // This is the same rule as canArmFull minus the connection check, repeated because a
            // dimmed button still receives taps.
            if (!group.isArming() &&
                !group.isArmed() &&
                !group.isArmedStay() &&
                (armPossibility == ArmPossibility.ONLY_FULL_ARM_ALLOWED ||
                        armPossibility == ArmPossibility.ARM_STAY_AND_FULL_ALLOWED)
            ) {
                GroupCommands.commandArmAway(
                    groupIndex,
                    requireActivity(),
                    disposables
                )
                inProgress = true
            }
        }
        binding.btnClose.setOnClickListener {
            disposables = cancelAndRenew(disposables)

            // Without a selected panel the tap does nothing more, and the group-update
            // subscription stays dropped until another tap or a new view.
            val panel = this.panel ?: return@setOnClickListener

            PanelsRepository
                .reconnect(requireActivity(), panel.serialNumberLong, disposables)
            // The renewal above dropped the dialog's group updates; it follows the reopened session again.
            followGroupUpdates()
        }

        // Draws the current state before subscribing, so the dialog shows data before the first
        // update arrives.
        setDynamicUi()

        disposables = cancelAndRenew(disposables)
        followGroupUpdates()
    }

    private fun followGroupUpdates() {
        // Each update runs GroupStatesUpdateHandler on the main thread. The subscription lives in
        // the current container and ends with the next cancelAndRenew or onDestroyView.
        val groupStateDisposable = GroupsRepository.updates
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = GroupStatesUpdateHandler(this))
        disposables.add(groupStateDisposable)
    }

    fun setDynamicUi() {
        // A group that no longer exists closes the dialog. A missing panel returns early and
        // leaves the previous UI in place.
        val group = group ?: run {
            dismissAllowingStateLoss()
            return
        }
        val sensors: List<SensorPanelStates> = SensorRepository.groupSensors(groupIndex)
        val panel = panel ?: return
        binding.tvGroupName.text = context?.let { Localize.contactIDEventGroup(it, group) }
        val groupState = resolveGroupState(group)

        binding.ivGroupState.setImageResource(
            GroupStateViewModel.pickIcon(
                group,
                groupState.groupState,
                panelState,
                panel,
                sensors

            )
        )
        binding.tvGroupState.setText(groupState.stateText)

        // An armed group lists its own devices with issues. Otherwise a blocked balance shows the
        // balance text, and if not blocked, the list uses troubled devices across all devices when
        // there are any, or else this group's devices with issues. Each entry is written as time,
        // a space, then name, one per line.
        binding.tvGroupWarnings.text = if (this.group?.isArmed() == true) {
            (context?.let { EntitiesRepository.devicesWithIssues(it, groupIndex) } ?: emptyList())
                .map { "${it.time} ${it.name}" }
                .joinToString(
                    separator = "\n"
                ) { it }
        } else {
            if (this.panel?.balanceBlocked == true) {
                context?.let { this.panel?.getBalanceWithCurrencySymbol(it) }.orEmpty()
            } else {
                when {
                    context?.let { EntitiesRepository.devicesWithTroubles(it) }?.isNotEmpty() == true -> {
                        context?.let { EntitiesRepository.devicesWithTroubles(it) } ?: emptyList()
                    }

                    else -> {
                        context?.let { EntitiesRepository.devicesWithIssues(it, groupIndex) }
                            ?: emptyList()
                    }
                }.joinToString(
                    separator = "\n"
                ) { "${it.time} ${it.name}" }
            }
        }
        // Hides the warnings view whenever the text is empty, for example when no device has
        // issues.
        if (binding.tvGroupWarnings.text == "") binding.tvGroupWarnings.visibility = View.GONE
        else binding.tvGroupWarnings.visibility = View.VISIBLE

        // When offline, shows how long ago the panel was last active, using formatDuration. If
        // that time is unknown, the panel-not-available text is shown instead. When online, the
        // hint is empty and hidden.
        binding.tvHint.text = if (isPanelOffline())
            panelState.lastActivitySecondsPassed?.let { seconds ->
                context?.getString(
                    R.string.features_info_panel_offline,
                    formatDuration(seconds)
                )
            } ?:
            context?.getString(R.string.features_panel_not_available).orEmpty()
        else ""
        binding.tvHint.isVisible = isPanelOffline()

        // The three command buttons are hidden while offline, and btnClose is shown in their
        // place.
        binding.btnArmFull.isVisible = !isPanelOffline()
        binding.btnArmPart.isVisible = !isPanelOffline()
        binding.btnDisarm.isVisible = !isPanelOffline()

        // Only the alpha changes, so a dimmed button still receives taps and its handler checks
        // again.
        binding.btnDisarm.alpha = if (canDisarm()) MultiGroupControlFragment.alphaEnabled else MultiGroupControlFragment.alphaDisabled

        binding.btnArmFull.alpha = if (canArmFull()) MultiGroupControlFragment.alphaEnabled else MultiGroupControlFragment.alphaDisabled

        binding.btnArmPart.alpha = if (canArmPart()) MultiGroupControlFragment.alphaEnabled else MultiGroupControlFragment.alphaDisabled

        // After a command is sent, the progress bars and backgrounds are left unchanged until
        // inProgress is false again.
        if (!inProgress) {
            binding.pbArmAway.isVisible = false
            binding.pbArmStay.isVisible = false
            binding.pbDisarm.isVisible = false
        }
        if (!inProgress) {
            binding.btnArmFull.setBackgroundResource(R.drawable.ic_arm_full_dark)
            binding.btnArmPart.setBackgroundResource(R.drawable.ic_arm_part_white)
            binding.btnDisarm.setBackgroundResource(R.drawable.ic_disarm_full_dark)
        }

        binding.btnClose.isVisible = isPanelOffline()
        // Button hints are shown only for the English language while the panel is online
        binding.tvArmFullHint.isVisible = !isPanelOffline() &&
                !isPanelOffline() &&
                context?.let { LanguagesHelper.getCurrentLanguage(it) } == Languages.EN

        binding.tvArmStayHint.isVisible = !isPanelOffline() &&
                !isPanelOffline() &&
                context?.let { LanguagesHelper.getCurrentLanguage(it) } == Languages.EN

        binding.tvDisarmHint.isVisible = !isPanelOffline() &&
                !isPanelOffline() &&
                context?.let { LanguagesHelper.getCurrentLanguage(it) } == Languages.EN
    }

}
