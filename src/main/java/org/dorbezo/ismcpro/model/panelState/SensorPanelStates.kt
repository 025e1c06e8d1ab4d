/*
 * Holds one sensor's state as reported by the panel, with every field nullable so a partial JSON
 * payload leaves the missing fields null. The computed properties turn raw integer codes into
 * DeviceCode and ZoneType values, falling back to Unknown. Bypass, signal and battery checks are
 * passed on to DeviceUtility. merge copies the non-null fields of a received update into this
 * object in place and reports whether anything changed, so one long-lived instance can absorb
 * incremental updates.
 */
package org.dorbezo.ismcpro.model.panelState

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import org.dorbezo.ismcpro.DeviceCode
import org.dorbezo.ismcpro.presentation.history.events.DeviceUtility

/**
 * Each property is bound to its JSON key through SerializedName, so renaming a Kotlin property
 * does not change the wire format.
 */
@Keep
data class SensorPanelStates(
    @SerializedName("index")
    val index: Int? = null,
    @SerializedName("groupIndex")
    var groupIndex: Int? = null,
    @SerializedName("type")
    var type: Int? = null,
    @SerializedName("name")
    var name: String? = null,

    @SerializedName("state")
    var state: Int? = null,
    @SerializedName("tamper")
    var tamper: Int? = null,
    @SerializedName("batteryCapacity")
    var batteryCapacity: Int? = null,
    @SerializedName("srdLevel")
    var srdLevel: Int? = null,
    @SerializedName("temperature")
    var temperature: Int? = null,
    @SerializedName("securityType")
    var securityType: Int? = null,
    @SerializedName("stateTime")
    var stateTime: Long? = null,
    @SerializedName("typeCode")
    var typeCode: Int? = null,
    @SerializedName("tamperDisabled")
    var tamperDisabled: Int? = null,
    @SerializedName("forceArmEnabled")
    var forceArmEnabled: Int? = null,
    @SerializedName("serial")
    var serial: Long? = null,
    @SerializedName("alarmIfTemperatureHigher")
    var alarmIfTemperatureHigher: Int? = null,
    @SerializedName("alarmIfTemperatureLower")
    var alarmIfTemperatureLower: Int? = null,
) {

    /**
     * Recomputed on every access by scanning DeviceCode values for one whose value equals
     * typeCode. A null typeCode or a code with no match yields DeviceCode.Unknown.
     */
    val deviceCode: DeviceCode
        get() = DeviceCode.values().firstOrNull { deviceCode ->
            typeCode?.let { typeCode ->
                deviceCode.value == typeCode
            } ?: false
        } ?: DeviceCode.Unknown

    /**
     * Same lookup against ZoneType.id using the raw securityType. A null or unmatched id gives
     * ZoneType.Unknown, which makes isSupportInternalArm false.
     */
    val securityTypeConverted: ZoneType
        get() = ZoneType.values().firstOrNull { securityType ->
            this.securityType?.let {
                securityType.id == it
            } ?: false
        } ?: ZoneType.Unknown

    /**
     * Bypass is not a separate field: it is DeviceUtility's empty-state test applied to the raw
     * state value.
     */
    fun isBypassed(): Boolean = DeviceUtility.isEmptyState(this.state)
    fun isTamperDisabled(): Boolean {
        // Only the exact value 1 counts as disabled. Null, 0 or any other value returns false.
        return this.tamperDisabled == 1
    }

    fun isSignalDisappeared(): Boolean = DeviceUtility.isSignalDisappeared(srdLevel)
    fun isBatteryIssue(): Boolean = DeviceUtility.isBatteryCapacityLow(batteryCapacity)
    /**
     * Both 1 and 2 count as enabled. Null, 0 and every other value count as not enabled.
     */
    val isForceArmEnabled: Boolean
        get() = forceArmEnabled == 1 || forceArmEnabled == 2

    /**
     * Any device code other than the two siren codes counts as a sensor, including
     * DeviceCode.Unknown.
     */
    val isSensor: Boolean
        get() = !isSiren

    private val isSiren: Boolean
        get() = deviceCode == DeviceCode.Siren || deviceCode == DeviceCode.SirenOutdoor

    /**
     * True only for Interior and InteriorCorridor zones. Every other zone type, Unknown included,
     * gives false.
     */
    val isSupportInternalArm
        get() = when (securityTypeConverted) {
            ZoneType.Interior, ZoneType.InteriorCorridor -> true
            else -> false
        }

    val isPirOutdoorSensor
        get() = deviceCode in listOf(
            DeviceCode.PirOutdoor,
            DeviceCode.PirOutdoorV2,
        )

    /**
     * A null in receivedSensor means "not reported" and never clears a current value, and index is
     * never merged. The method returns true if any field was overwritten. Example: current
     * state=1, batteryCapacity=null; received state=1, batteryCapacity=80 gives batteryCapacity 80
     * and state unchanged, and it returns true.
     */
    fun merge(receivedSensor: SensorPanelStates): Boolean {
        var updated = false

        receivedSensor.tamper?.let {
            if (this.tamper == null || it != this.tamper) {
                this.tamper = receivedSensor.tamper
                updated = true
            }
        }
        receivedSensor.groupIndex?.let {
            if (this.groupIndex == null || it != this.groupIndex) {
                this.groupIndex = receivedSensor.groupIndex
                updated = true
            }
        }
        receivedSensor.type?.let {
            if (this.type == null || it != this.type) {
                this.type = receivedSensor.type
                updated = true
            }
        }
        // != already treats a null current name as different from a non-null received name, so a
        // first name always counts as an update.
        receivedSensor.name?.let {
            if (it != this.name) {
                this.name = receivedSensor.name
                updated = true
            }
        }
        receivedSensor.forceArmEnabled?.let {
            if (this.forceArmEnabled == null || it != this.forceArmEnabled) {
                this.forceArmEnabled = receivedSensor.forceArmEnabled
                updated = true
            }
        }
        receivedSensor.state?.let {
            if (this@SensorPanelStates.state == null || it != this@SensorPanelStates.state) {
                this@SensorPanelStates.state = receivedSensor.state
                updated = true
            }
        }
        receivedSensor.tamper?.let {
            if (this@SensorPanelStates.tamper == null || it != this@SensorPanelStates.tamper) {
                this@SensorPanelStates.tamper = receivedSensor.tamper
                updated = true
            }
        }
        receivedSensor.batteryCapacity?.let {
            if (batteryCapacity == null || it != batteryCapacity) {
                batteryCapacity = receivedSensor.batteryCapacity
                updated = true
            }
        }
        receivedSensor.srdLevel?.let {
            if (srdLevel == null || it != srdLevel) {
                srdLevel = receivedSensor.srdLevel
                updated = true
            }
        }
        receivedSensor.temperature?.let {
            if (temperature == null || it != temperature) {
                temperature = receivedSensor.temperature
                updated = true
            }
        }
        receivedSensor.securityType?.let {
            if (securityType == null || it != securityType) {
                securityType = receivedSensor.securityType
                updated = true
            }
        }
        receivedSensor.tamperDisabled?.let {
            if (this.tamperDisabled == null || it != this.tamperDisabled) {
                this.tamperDisabled = receivedSensor.tamperDisabled
                updated = true
            }
        }
        // A changed stateTime alone makes merge return true, even when state itself is unchanged.
        receivedSensor.stateTime?.let {
            if (this.stateTime == null || it != this.stateTime) {
                this.stateTime = it
                updated = true
            }
        }
        receivedSensor.serial?.let {
            if (serial == null || it != serial) {
                serial = receivedSensor.serial
                updated = true
            }
        }

        receivedSensor.alarmIfTemperatureHigher?.let {
            if (alarmIfTemperatureHigher == null || it != alarmIfTemperatureHigher) {
                alarmIfTemperatureHigher = receivedSensor.alarmIfTemperatureHigher
                updated = true

            }
        }

        receivedSensor.alarmIfTemperatureLower?.let {
            if (alarmIfTemperatureLower == null || it != alarmIfTemperatureLower) {
                alarmIfTemperatureLower = receivedSensor.alarmIfTemperatureLower
                updated = true

            }
        }

        // False only when every received field was null or equal to the current value.
        return updated
    }
}
