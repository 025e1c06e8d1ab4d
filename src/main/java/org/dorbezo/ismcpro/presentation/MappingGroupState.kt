/*
 * Maps a panel group's state to UI values: a slider position, an alarm icon resource and a string
 * resource naming the alarm kind. The functions keep no state. The first two accept a null group
 * and fall back to READY or the generic alarm icon.
 */
package org.dorbezo.ismcpro.presentation

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.model.panelState.GroupPanelStates
import org.dorbezo.ismcpro.model.panelState.SensorPanelStates
import org.dorbezo.ismcpro.model.panelState.ZoneType
import org.dorbezo.ismcpro.presentation.history.events.DeviceUtility
import org.dorbezo.ismcpro.presentation.slider.SliderState

object MappingGroupState {

    /**
     * Armed-stay is checked before armed, so a group for which both report true maps to
     * ARMED_STAY.
     */
    fun getAlarmSliderState(group: GroupPanelStates?): SliderState {
        return if (group?.isArmedStay() == true) SliderState.ARMED_STAY
        else if (group?.isArmed() == true) SliderState.ARMED
        else SliderState.READY
    }

    @DrawableRes
    fun getIconAlarmGroup(group: GroupPanelStates?, sensors: List<SensorPanelStates>): Int {
        // Only a Fire24 security type gives the fire icon; any other type, or a null group, gives
        // the generic alarm icon.
        return when (group?.getSecurityTypeConverted()) {
            ZoneType.Fire24 -> R.drawable.ic_red_home_fire
            else -> R.drawable.ic_red_home_alarm
        }
    }

    @StringRes
    fun getStateAlarmGroup(groupState: Int?): Int {
        val isAlarm = DeviceUtility.isAlarmState(groupState)
        val isFire = DeviceUtility.isHighState(groupState)
        val isSilent = DeviceUtility.isEmptyState(groupState)
        val isPanic = DeviceUtility.isLowState(groupState)
        // Branches are tried in order, so fire beats silent and silent beats duress when several
        // flags hold. A non-alarm state, or an alarm with none of the three flags, gets the
        // generic alarm text.
        return when {
            isAlarm and isFire -> R.string.features_group_state_fire
            isAlarm and isSilent -> R.string.features_group_state_alarm_silent
            isAlarm and isPanic -> R.string.features_group_state_alarm_duress
            else -> R.string.features_group_state_alarm
        }
    }

}
