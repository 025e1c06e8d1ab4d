package org.dorbezo.ismcpro.presentation.group

import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.model.panelState.GroupPanelStates
import org.dorbezo.ismcpro.presentation.MappingGroupState
import org.dorbezo.ismcpro.presentation.model.GroupState
import org.dorbezo.ismcpro.presentation.slider.SliderState

object GroupStatesHelper {
    /**
     * Each read builds a new GroupState, so callers never share one instance.
     */
    val readyState: GroupState
        get() {
            return GroupState(
                stateEnum = GroupStateEnum.Ready,
                stateTextRes = R.string.features_group_state_disarmed,
                StateSliderRes = SliderState.READY
            )
        }

    /**
     * An offline panel keeps the ready slider, and readyForTimer is true, unlike the connecting
     * and no-money states.
     */
    val notAvailableState: GroupState
        get() {
            return GroupState(
                stateEnum = GroupStateEnum.NotAvailable,
                stateTextRes = R.string.features_group_state_panel_is_offline,
                StateSliderRes = SliderState.READY,
                readyForTimer = true
            )
        }

    /**
     * Shows the disarmed text while the slider shows the disarm delay.
     */
    val disarmingState: GroupState
        get() {
            return GroupState(
                stateEnum = GroupStateEnum.Disarming,
                stateTextRes = R.string.features_group_state_disarmed,
                StateSliderRes = SliderState.DISARM_DELAY
            )
        }

    val connectingState: GroupState
        get() {
            return GroupState(
                stateEnum = GroupStateEnum.Connecting,
                stateTextRes = R.string.features_connection_establishing,
                StateSliderRes = SliderState.CONNECTING,
                readyForTimer = false
            )
        }

    /**
     * The slider shows ARMED_STAY when the group is armed in stay mode, otherwise ARMED.
     */
    fun armedState(group: GroupPanelStates): GroupState {
        return GroupState(
            stateEnum = GroupStateEnum.Armed,
            stateTextRes = R.string.features_group_state_armed,
            StateSliderRes = if (group.isArmedStay) SliderState.ARMED_STAY else SliderState.ARMED
        )
    }

    /**
     * Only the slider depends on the argument: ARMED_STAY while a stay arming is pending,
     * otherwise ARMED.
     */
    fun armingState(isArmedStayPending: Boolean): GroupState {
        return GroupState(
            stateEnum = GroupStateEnum.Armed,
            stateTextRes = R.string.features_group_state_armed,
            StateSliderRes = if (isArmedStayPending) SliderState.ARMED_STAY else SliderState.ARMED
        )
    }

    /**
     * MappingGroupState derives both the text and the slider from the group, so different alarm
     * kinds can render differently.
     */
    fun alarmState(group: GroupPanelStates): GroupState {
        return GroupState(
            stateEnum = GroupStateEnum.Alarm,
            stateTextRes = MappingGroupState.getStateAlarmGroup(group.state),
            StateSliderRes = MappingGroupState.getAlarmSliderState(group),
            readyForTimer = true
        )
    }

    /**
     * Holds the same values as readyState.
     */
    val defaultState: GroupState
        get() {
            return GroupState(
                stateEnum = GroupStateEnum.Ready,
                stateTextRes = R.string.features_group_state_disarmed,
                StateSliderRes = SliderState.READY
            )
        }

    /**
     * Keeps the ready slider but sets readyForTimer to false.
     */
    val noMoneyState: GroupState
        get() {
            return GroupState(
                stateEnum = GroupStateEnum.NoMoney,
                stateTextRes = R.string.features_group_state_balance,
                StateSliderRes = SliderState.READY,
                readyForTimer = false
            )
        }
}
