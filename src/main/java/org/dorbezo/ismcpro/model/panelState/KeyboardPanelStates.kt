/*
 * Holds the state of one keyboard as reported by the panel, read from JSON under the serialized
 * names, with every field nullable so a partial report can leave values unset. A stored instance
 * is updated in place by merge from each newly received copy, and merge's result says whether
 * anything changed. Equality and hashing cover only some fields, so merge can report a change, for
 * example to name or serial, that leaves equals unchanged.
 */
package org.dorbezo.ismcpro.model.panelState

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import org.dorbezo.ismcpro.DeviceCode
import org.dorbezo.ismcpro.presentation.history.events.DeviceUtility

@Keep
data class KeyboardPanelStates(
    @SerializedName("index") val index: Int? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("groupIndexes") var groupIndexes: Array<Int>? = null,
    @SerializedName("tamper") var tamper: Int? = null,
    @SerializedName("batteryCapacity") var batteryCapacity: Int? = null,
    @SerializedName("srdLevel") var srdLevel: Int? = null,
    @SerializedName("typeCode") var typeCode: Int? = null,
    @SerializedName("tamperDisabled") var tamperDisabled: Int? = null,
    @SerializedName("serial") var serial: Long? = null
) {
    // Only index, groupIndexes, tamper, batteryCapacity and srdLevel take part in equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false
        if (javaClass != other.javaClass) return false

        other as KeyboardPanelStates

        if (index != other.index) return false
        // Arrays are compared by content here because Kotlin array equality is by reference; both
        // null counts as equal, and only one null counts as different.
        if (groupIndexes != null) {
            if (other.groupIndexes == null) return false
            if (!other.groupIndexes!!.contentEquals(groupIndexes)) return false
        } else if (other.groupIndexes != null) return false
        if (tamper != other.tamper) return false
        if (batteryCapacity != other.batteryCapacity) return false
        if (srdLevel != other.srdLevel) return false

        return true
    }

    override fun hashCode(): Int {
        var result = index ?: 0
        // Uses the same fields as equals so that equal instances hash alike; a null field or null
        // array adds 0.
        result = 31 * result + (groupIndexes?.contentHashCode() ?: 0)
        result = 31 * result + (tamper ?: 0)
        result = 31 * result + (batteryCapacity ?: 0)
        result = 31 * result + (srdLevel ?: 0)
        return result
    }

    /**
     * A null field in receivedKeyboard means it was not reported, and the current value is kept.
     * For example, with current tamper 0 and received tamper 1 and everything else null, tamper
     * becomes 1 and the method returns true.
     */
    fun merge(receivedKeyboard: KeyboardPanelStates): Boolean {
        var isNeedUpdate = false
        val groupIndexes = receivedKeyboard.groupIndexes
        // When this.groupIndexes is null, the safe call yields null, which is not true, so the
        // received array is taken; that same array instance is then shared with receivedKeyboard.
        if (groupIndexes != null && this.groupIndexes?.contentEquals(groupIndexes) != true) {
            this.groupIndexes = receivedKeyboard.groupIndexes
            isNeedUpdate = true
        }
        if (receivedKeyboard.tamper != null && (receivedKeyboard.tamper != this.tamper)) {
            this.tamper = receivedKeyboard.tamper
            isNeedUpdate = true
        }
        if (receivedKeyboard.tamperDisabled != null && (receivedKeyboard.tamperDisabled != this.tamperDisabled)) {
            this.tamperDisabled = receivedKeyboard.tamperDisabled
            isNeedUpdate = true
        }
        if(receivedKeyboard.name != null && (receivedKeyboard.name != name)) {
            name = receivedKeyboard.name
            isNeedUpdate = true
        }
        if (receivedKeyboard.batteryCapacity != null && (receivedKeyboard.batteryCapacity != this.batteryCapacity)) {
            this.batteryCapacity = receivedKeyboard.batteryCapacity
            isNeedUpdate = true
        }
        if (receivedKeyboard.srdLevel != null && (receivedKeyboard.srdLevel != this.srdLevel)) {
            this.srdLevel = receivedKeyboard.srdLevel
            isNeedUpdate = true
        }
        if (receivedKeyboard.typeCode != null && (receivedKeyboard.typeCode != this.typeCode)) {
            this.typeCode = receivedKeyboard.typeCode
            isNeedUpdate = true
        }
        if (receivedKeyboard.serial != null && (receivedKeyboard.serial != this.serial)) {
            this.serial = receivedKeyboard.serial
            isNeedUpdate = true
        }
        return isNeedUpdate
    }

    fun getGroupIndexBelong(): Int {
        // The lowest group index wins, so [3, 1, 2] gives 1; a null or empty array gives -1.
        return groupIndexes?.minOrNull() ?: -1
    }

    fun isTamperDisabled(): Boolean {
        // Only the value 1 counts as disabled; null or any other value returns false.
        return tamperDisabled == 1
    }

    fun getDeviceCode(): DeviceCode {
        // Falls back to DeviceCode.Unknown when no constant's value equals typeCode.
        return DeviceCode.values().firstOrNull { it.value == typeCode } ?: DeviceCode.Unknown
    }

    fun isBatteryIssue() = DeviceUtility.isBatteryCapacityLow(batteryCapacity)
}
