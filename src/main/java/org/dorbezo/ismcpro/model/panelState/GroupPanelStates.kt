/*
 * Keeps one panel group's Gson-deserialized state and derives its status from it. merge folds the
 * non-null fields of a newly received snapshot into this mutable instance and reports whether
 * anything changed. Every arm, alarm and pending predicate combines DeviceUtility flag tests on
 * the single state integer. Readiness and arm-stay permission come from a repository flag and a
 * supplied sensor list instead.
 */
package org.dorbezo.ismcpro.model.panelState

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import org.dorbezo.ismcpro.StatesValues
import org.dorbezo.ismcpro.data.EntitiesRepository
import org.dorbezo.ismcpro.presentation.history.events.DeviceUtility

@Keep
data class GroupPanelStates(
    @SerializedName("index") val index: Int? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("state") var state: Int? = null,
    @SerializedName("entryTime") var entryTime: Int? = null,
    @SerializedName("exitTime") var exitTime: Int? = null,
    @SerializedName("lastActionTime") var lastActionTime: Long? = null,
    @SerializedName("lastActionInitiator") var lastActionInitiator: String? = null,
    @SerializedName("lastAlarmTime") var lastAlarmTime: Long? = null,

    ) {

    /**
     * Declared outside the primary constructor, so it is left out of equals, hashCode, toString
     * and copy.
     */
    val personLastAction: String = ""

    /**
     * A null field in received leaves the current value in place, and index is never merged.
     * Example: current state 5 and received state 5, with all other fields null, returns false.
     */
    fun merge(received: GroupPanelStates): Boolean {
        var changed = false
        received.name?.takeIf { name != it }?.let {
            name = it
            changed = true
        }
        received.state?.takeIf { state != it }?.let {
            state = it
            changed = true
        }
        received.entryTime?.takeIf { entryTime != it }?.let {
            entryTime = it
            changed = true
        }
        received.exitTime?.takeIf { exitTime != it }?.let {
            exitTime = it
            changed = true
        }
        received.lastActionTime?.takeIf { lastActionTime != it }?.let {
            lastActionTime = it
            changed = true
        }
        received.lastActionInitiator?.takeIf { lastActionInitiator != it }?.let {
            lastActionInitiator = it
            changed = true
        }
        received.lastAlarmTime?.takeIf { lastAlarmTime == null || lastAlarmTime != it }?.let {
            lastAlarmTime = it
            changed = true
        }

        return changed
    }

    /**
     * Checks run in order and the first match wins, so a fire alarm maps to Fire24 before the
     * broader alarm checks are reached.
     */
    fun getSecurityTypeConverted(): ZoneType {
        return when {
            isAlarmFire() -> ZoneType.Fire24
            isAlarmSilent() -> ZoneType.Panic24Silent
            isAlarmSimple() -> ZoneType.Unknown
            isAlarmDuress() -> ZoneType.Fire24
            else -> ZoneType.Unknown
        }
    }

    private fun isAlarmSilent(): Boolean =
        DeviceUtility.isAlarmState(state) && DeviceUtility.isEmptyState(state)

    private fun isAlarmSimple(): Boolean = DeviceUtility.isAlarmState(state)

    private fun isAlarmDuress(): Boolean =
        DeviceUtility.isAlarmState(state) && DeviceUtility.isLowState(state)


    fun isAlarmFire(): Boolean =
        DeviceUtility.isAlarmState(state) && DeviceUtility.isHighState(state)


    /**
     * Uses non-short-circuit or, so both predicates are always evaluated.
     */
    fun isAnyArmActive(): Boolean {
        return isArmed() or isArmedStay()
    }

    fun isAlarm(): Boolean {
        return isAlarmFire() or isAlarmDuress() or isAlarmSilent() or isAlarmSimple()
    }

    // An unknown (null) state counts as armed
    fun isArmed(): Boolean {
        // For a non-null state, armed means none of the Close bits are set; any one set bit makes
        // it false.
        return state?.let { (it and StatesValues.Close.value) == 0 } != true
    }

    /**
     * Ignores this group's state and reflects only the repository-wide trouble flag.
     */
    fun isReadyToArm(): Boolean {
        return EntitiesRepository.isNoTroubleDevices
    }

    /**
     * True when at least one supplied sensor supports internal arming; an empty list gives false.
     */
    fun getArmStayAllowed(list: List<SensorPanelStates>): Boolean {
        return list.any { it.isSupportInternalArm }
    }

    fun isArming(): Boolean {
        return DeviceUtility.isProgressState(state) && DeviceUtility.isHighState(state)
    }

    fun isDisarming(): Boolean {
        return DeviceUtility.isProgressState(state) && DeviceUtility.isLowState(state)
    }

    fun isArmedStayPending(): Boolean {
        return DeviceUtility.isWarningState(state) and DeviceUtility.isProgressState(state) and DeviceUtility.isHighState(
            state
        )
    }

    fun isDisarmStayPending(): Boolean {
        return DeviceUtility.isWarningState(state) and DeviceUtility.isProgressState(state) and DeviceUtility.isLowState(
            state
        ) and DeviceUtility.isCloseState(state)
    }

    fun isArmedStay(): Boolean {
        return DeviceUtility.isWarningState(state) and DeviceUtility.isCloseState(state)
    }

}
