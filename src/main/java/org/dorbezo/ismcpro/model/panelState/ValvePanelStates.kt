/*
 * Holds one valve's state as read by Gson from the named JSON keys; every field is nullable, so
 * absent keys stay null. Callers classify the valve through the DeviceUtility checks and fold
 * newer reports into an existing instance with merge, whose result says whether anything changed.
 * Equality covers identity, configuration and status fields but not the tamper or metering
 * readings.
 */
package org.dorbezo.ismcpro.model.panelState

import com.google.gson.annotations.SerializedName
import org.dorbezo.ismcpro.DeviceCode
import org.dorbezo.ismcpro.presentation.history.events.DeviceUtility

/**
 * index and outputIndex are val, and merge never updates them or typeCode, so they keep their
 * first received values.
 */
data class ValvePanelStates(
    @SerializedName("index") val index: Int? = null,
    @SerializedName("outputIndex") val outputIndex: Int? = null,
    @SerializedName("state") var state: Int? = null,
    @SerializedName("tamper") var tamper: Int? = null,
    @SerializedName("groupsAllowed") var groupsAllowed: Array<Int?>? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("srdLevel") var srdLevel: Int? = null,
    @SerializedName("batteryCapacity") var batteryCapacity: Int? = null,
    @SerializedName("typeCode") var typeCode: Int? = null,
    @SerializedName("serial") var serial: Long? = null,
    @SerializedName("currentPower") var currentPower: Int? = null,
    @SerializedName("currentVoltage") var currentVoltage: Int? = null,
    @SerializedName("energyConsumption") var energyConsumption: Int? = null
) {
    /**
     * Scans every DeviceCode entry for one whose value equals typeCode and returns Unknown when
     * none matches.
     */
    fun getDeviceCode(): DeviceCode {
        return DeviceCode.values().firstOrNull { it.value == typeCode } ?: DeviceCode.Unknown
    }

    fun isSignalDisappeared(): Boolean {
        return DeviceUtility.isSignalDisappeared(srdLevel)
    }

    fun isClosed(): Boolean {
        return DeviceUtility.isCloseState(state)
    }

    fun isBatteryIssue(): Boolean {
        return DeviceUtility.isBatteryCapacityLow(batteryCapacity)
    }

    /**
     * The data-class default would compare arrays by reference, so groupsAllowed is compared
     * element by element here. tamper, serial, currentPower, currentVoltage and energyConsumption
     * are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ValvePanelStates) return false
        if (index != other.index) return false
        if (outputIndex != other.outputIndex) return false
        // Two null arrays count as equal, while exactly one null counts as different.
        if (groupsAllowed != null) {
            if (other.groupsAllowed == null || !groupsAllowed.contentEquals(
                    other.groupsAllowed
                )
            ) return false
        } else if (other.groupsAllowed != null) return false
        if (state != other.state) return false
        if (typeCode != other.typeCode) return false
        if (name != other.name) return false
        if (batteryCapacity != other.batteryCapacity) return false
        if (srdLevel != other.srdLevel) return false

        return true
    }

    /**
     * Uses the fields that equals compares except outputIndex, with each null taken as 0, so equal
     * objects always give equal hashes.
     */
    override fun hashCode(): Int {
        var result = index ?: 0
        result = 31 * result + (groupsAllowed?.contentHashCode() ?: 0)
        result = 31 * result + (state ?: 0)
        result = 31 * result + (typeCode ?: 0)
        result = 31 * result + (srdLevel ?: 0)
        result = 31 * result + (batteryCapacity ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        return result
    }

    /**
     * Copies each field that is non-null in receivedValve and differs from the current value, and
     * returns true if at least one was copied. Null fields in the report leave the current value
     * untouched. For example, with state 1, a report holding state 2 and nothing else sets state
     * to 2 and returns true, while a report with state null returns false.
     */
    fun merge(receivedValve: ValvePanelStates): Boolean {
        var hasChanged = false
        receivedValve.state?.let {
            if (it.toInt() != state?.toInt()) {
                state = receivedValve.state
                hasChanged = true
            }
        }
        receivedValve.groupsAllowed?.let {
            // When there is no current array, contentEquals treats null as unequal to the received
            // array, so that array is taken. The received array itself is stored, so later changes
            // to it show here.
            if (!groupsAllowed.contentEquals(it)) {
                groupsAllowed = receivedValve.groupsAllowed
                hasChanged = true
            }
        }
        receivedValve.tamper?.let {
            if (it.toInt() != tamper?.toInt()) {
                tamper = receivedValve.tamper
                hasChanged = true
            }
        }
        receivedValve.name?.let {
            if (it != name) {
                name = receivedValve.name
                hasChanged = true
            }
        }
        receivedValve.batteryCapacity?.let {
            if (it.toInt() != batteryCapacity?.toInt()) {
                batteryCapacity = receivedValve.batteryCapacity
                hasChanged = true
            }
        }
        receivedValve.srdLevel?.let {
            if (it.toInt() != srdLevel?.toInt()) {
                srdLevel = receivedValve.srdLevel
                hasChanged = true
            }
        }
        receivedValve.serial?.let {
            if (it.toLong() != serial?.toLong()) {
                serial = receivedValve.serial
                hasChanged = true
            }
        }
        receivedValve.currentVoltage?.let {
            if (it.toInt() != currentVoltage?.toInt()) {
                currentVoltage = receivedValve.currentVoltage
                hasChanged = true
            }
        }
        receivedValve.currentPower?.let {
            if (it.toInt() != currentPower?.toInt()) {
                currentPower = receivedValve.currentPower
                hasChanged = true
            }
        }
        receivedValve.energyConsumption?.let {
            if (it.toInt() != energyConsumption?.toInt()) {
                energyConsumption = receivedValve.energyConsumption
                hasChanged = true
            }
        }
        return hasChanged
    }
}
