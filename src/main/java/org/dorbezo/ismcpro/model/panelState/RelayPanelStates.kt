/*
 * Holds the state of one relay output as a panel reports it, with every field nullable and mapped
 * by Gson from the named JSON keys. A stored instance takes in a newly received one through merge,
 * which copies only the non-null fields that differ and reports whether anything changed. Equality
 * and hashing cover only some fields, so tamper, serial, power readings and inversion can differ
 * between two instances that still compare equal. The remaining methods turn raw numbers into
 * flags through DeviceUtility and into a DeviceCode.
 */
package org.dorbezo.ismcpro.model.panelState

import com.google.gson.annotations.SerializedName
import java.util.Arrays
import org.dorbezo.ismcpro.DeviceCode
import org.dorbezo.ismcpro.presentation.history.events.DeviceUtility

/**
 * groupsAllowed is an array, and the generated data-class equality would compare it by reference,
 * so equals and hashCode are written by hand to compare its contents.
 */
data class RelayPanelStates(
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
    @SerializedName("energyConsumption") var energyConsumption: Int? = null,
    @SerializedName("inversion") var inversion: Int? = null,
) {

    // Only identity, groups, state, type, name, battery and signal level take part in equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false
        if (javaClass != other.javaClass) return false

        other as RelayPanelStates

        // outputIndex is compared here but left out of hashCode, which is allowed: objects that
        // are equal still get the same hash.
        if (index != other.index) return false
        if (outputIndex != other.outputIndex) return false
        // Arrays.equals compares element by element, so two different arrays holding the same
        // group values count as equal, and a null array matches only another null array.
        if (groupsAllowed != null) {
            if (other.groupsAllowed == null) return false
            if (!Arrays.equals(other.groupsAllowed, groupsAllowed)) return false
        } else if (other.groupsAllowed != null) return false
        if (state != other.state) return false
        if (typeCode != other.typeCode) return false
        if (name != other.name) return false
        if (batteryCapacity != other.batteryCapacity) return false
        if (srdLevel != other.srdLevel) return false

        return true
    }

    override fun hashCode(): Int {
        var result = index ?: 0
        // Arrays.hashCode hashes the contents, which keeps the hash consistent with the content
        // comparison in equals.
        result = 31 * result + (groupsAllowed?.let { Arrays.hashCode(it) } ?: 0)
        result = 31 * result + (state ?: 0)
        result = 31 * result + (typeCode ?: 0)
        result = 31 * result + (srdLevel ?: 0)
        result = 31 * result + (batteryCapacity ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        return result
    }

    /**
     * Compares all the received relay states with the current states, and if any of them is changed,
     * then saves the modified states and returns true
     */
    fun merge(receivedRelay: RelayPanelStates): Boolean {
        // A null field in the received relay means it carries no value for that field, so merge
        // never clears a stored value. For example, a stored state of 1 with a received state of
        // null stays 1 and does not set the flag.
        var stateChanged = false

        receivedRelay.state?.let { newState ->
            if (this.state == null || newState.toInt() != this.state?.toInt()) {
                this.state = receivedRelay.state
                stateChanged = true
            }
        }

        // If the stored array is null and the received one is not, Arrays.equals is false, so the
        // array is taken. The received array instance itself is stored, so it is shared with
        // receivedRelay.
        receivedRelay.groupsAllowed?.let { newValue ->
            if (!Arrays.equals(this.groupsAllowed, newValue)) {
                this.groupsAllowed = receivedRelay.groupsAllowed
                stateChanged = true
            }
        }

        receivedRelay.tamper?.let { newState ->
            if (this.tamper == null || newState.toInt() != this.tamper?.toInt()) {
                this.tamper = receivedRelay.tamper
                stateChanged = true
            }
        }

        receivedRelay.name?.let { newValue ->
            if (newValue != this.name) {
                this.name = receivedRelay.name
                stateChanged = true
            }
        }

        receivedRelay.batteryCapacity?.let { newValue ->
            if (this.batteryCapacity == null || newValue.toInt() != this.batteryCapacity?.toInt()) {
                this.batteryCapacity = receivedRelay.batteryCapacity
                stateChanged = true
            }
        }

        receivedRelay.srdLevel?.let { newValue ->
            if (this.srdLevel == null || newValue.toInt() != this.srdLevel?.toInt()) {
                this.srdLevel = receivedRelay.srdLevel
                stateChanged = true
            }
        }

        // serial, voltage, power, energy and inversion are not part of equals, but a change in any
        // of them still makes merge return true.
        receivedRelay.serial?.let { newValue ->
            if (this.serial == null || newValue.toLong() != this.serial?.toLong()) {
                this.serial = receivedRelay.serial
                stateChanged = true
            }
        }

        receivedRelay.currentVoltage?.let { newValue ->
            if (this.currentVoltage == null || newValue.toInt() != this.currentVoltage?.toInt()) {
                this.currentVoltage = receivedRelay.currentVoltage
                stateChanged = true
            }
        }

        receivedRelay.currentPower?.let { newValue ->
            if (this.currentPower == null || newValue.toInt() != this.currentPower?.toInt()) {
                this.currentPower = receivedRelay.currentPower
                stateChanged = true
            }
        }

        receivedRelay.energyConsumption?.let { newValue ->
            if (this.energyConsumption == null || newValue.toInt() != this.energyConsumption?.toInt()) {
                this.energyConsumption = receivedRelay.energyConsumption
                stateChanged = true
            }
        }

        receivedRelay.inversion?.let { newValue ->
            if (this.inversion == null || newValue.toInt() != this.inversion?.toInt()) {
                this.inversion = receivedRelay.inversion
                stateChanged = true
            }
        }

        // True when at least one field was replaced. Each field is checked on its own, so several
        // may change in one call.
        return stateChanged
    }

    /**
     * The raw nullable state is passed on as it is, and DeviceUtility decides what null means. The
     * two methods below do the same with srdLevel and batteryCapacity.
     */
    fun isClosed(): Boolean {
        return DeviceUtility.isCloseState(state)
    }

    fun isSignalDisappeared(): Boolean {
        return DeviceUtility.isSignalDisappeared(srdLevel)
    }

    fun isBatteryIssue(): Boolean {
        return DeviceUtility.isBatteryCapacityLow(batteryCapacity)
    }

    fun getDeviceCode(): DeviceCode {
        // The first enum entry whose value equals typeCode wins. A null typeCode, or one that
        // matches no entry, gives Unknown.
        for (code in DeviceCode.values()) {
            if (typeCode != null && code.value == typeCode) {
                return code
            }
        }
        return DeviceCode.Unknown
    }

    fun isInverted(): Boolean {
        // Only the exact value 1 counts as inverted, so null, 0 or any other number gives false.
        return inversion != null && inversion == 0x01
    }
}
