/*
 * Builds the GroupState values that PanelStateGroupFragment renders, each pairing a GroupStateEnum
 * with a caption resource and a slider state. Every property has a custom getter, so each read
 * creates a fresh GroupState instead of sharing one instance. The fixed states are properties,
 * while the armed, arming and alarm states are functions because their slider or text depends on
 * the group or on a pending flag. The fragment's computeGroupState picks one of these, or none, on
 * each refresh.
 */
package org.dorbezo.ismcpro.presentation.group

import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.model.panelState.GroupPanelStates
import org.dorbezo.ismcpro.presentation.MappingGroupState
import org.dorbezo.ismcpro.presentation.model.GroupState
import org.dorbezo.ismcpro.presentation.slider.SliderState

object GroupStatesHelper {
    /**
     * Identical in every field to defaultState; computeGroupState returns this one only when the
     * group is ready to arm and no arm intent is pending.
     */
    val readyState: GroupState
        get() {
            return GroupState(
                groupState = GroupStateEnum.Ready,
                stateText = R.string.features_group_state_disarmed,
                sliderState = SliderState.READY
            )
        }

    /**
     * An offline panel keeps the ready slider, and isNeedToShowArmDisarmPerson is true, unlike the
     * connecting and no-money states.
     */
    val notAvailableState: GroupState
        get() {
            return GroupState(
                groupState = GroupStateEnum.NotAvailable,
                stateText = R.string.features_group_state_panel_is_offline,
                sliderState = SliderState.READY,
                isNeedToShowArmDisarmPerson = true
            )
        }

    val disarmingState: GroupState
        get() {
            return GroupState(
                groupState = GroupStateEnum.Disarming,
                stateText = R.string.features_group_state_disarmed,
                sliderState = SliderState.DISARM_DELAY
            )
        }

    val connectingState: GroupState
        get() {
            return GroupState(
                groupState = GroupStateEnum.Connecting,
                stateText = R.string.features_connection_establishing,
                sliderState = SliderState.CONNECTING,
                isNeedToShowArmDisarmPerson = false
            )
        }

    /**
     * The slider follows the group's current stay flag: isArmedStay() true gives ARMED_STAY,
     * otherwise ARMED.
     */
    fun armedState(group: GroupPanelStates): GroupState {
        return GroupState(
            groupState = GroupStateEnum.Armed,
            stateText = R.string.features_group_state_armed,
            sliderState = if (group.isArmedStay()) SliderState.ARMED_STAY else SliderState.ARMED
        )
    }

    /**
     * Also reports GroupStateEnum.Armed with the armed caption, so the fragment's Armed branch
     * handles arming too; the slider follows the pending stay flag passed by the caller.
     */
    fun armingState(isArmedStayPending: Boolean): GroupState {
        return GroupState(
            groupState = GroupStateEnum.Armed,
            stateText = R.string.features_group_state_armed,
            sliderState = if (isArmedStayPending) SliderState.ARMED_STAY else SliderState.ARMED
        )
    }

    /**
     * Caption and slider both come from MappingGroupState for this group.
     */
    fun alarmState(group: GroupPanelStates): GroupState {
        return GroupState(
            groupState = GroupStateEnum.Alarm,
            stateText = MappingGroupState.getStateAlarmGroup(group.state),
            sliderState = MappingGroupState.getAlarmSliderState(group),
            isNeedToShowArmDisarmPerson = true
        )
    }

    /**
     * Fallback returned by computeGroupState when no earlier condition matches.
     */
    val defaultState: GroupState
        get() {
            return GroupState(
                groupState = GroupStateEnum.Ready,
                stateText = R.string.features_group_state_disarmed,
                sliderState = SliderState.READY
            )
        }

    /**
     * Keeps the ready slider but sets isNeedToShowArmDisarmPerson to false.
     */
    val noMoneyState: GroupState
        get() {
            return GroupState(
                groupState = GroupStateEnum.NoMoney,
                stateText = R.string.features_group_state_balance,
                sliderState = SliderState.READY,
                isNeedToShowArmDisarmPerson = false
            )
        }
}
