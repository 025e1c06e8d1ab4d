/*
 * An immutable display model for one device row in the panel settings battery list. It holds the
 * row's battery, signal, tamper, temperature, power and bypass values, plus its drawable ids. Its
 * only logic is the bypass check and a debug string.
 */
package org.dorbezo.ismcpro.presentation.settings.panelsettings

import androidx.annotation.DrawableRes
import org.dorbezo.ismcpro.DeviceCode

/**
 * The parameters from isPanel onward have defaults, so callers can leave them out; when deviceCode
 * is omitted, the siren exclusion in isBypassable does not apply.
 */
class BatteryInformationModel(
    val deviceName: String,
    val batteryValue: String?,
    @DrawableRes val batteryResource: Int?,
    @DrawableRes val deviceResource: Int,
    val isActive: Boolean,
    val index: Int,
    val groupIndex: Int,
    val isPowerPresent: Boolean,
    val signalLevel: String?,
    @DrawableRes val signalResource: Int?,
    @DrawableRes val tamperResource: Int?,
    @DrawableRes val temperatureResource: Int?,
    val temperatureValues: String?,
    val repositoryType: RepositoryType,
    val isPanel: Boolean = false,
    val isBypassed: Boolean? = null,
    val deviceCode: DeviceCode? = null,
    val serial: Long? = null,
    val currentPower: Int? = null,
    val currentVoltage: Int? = null,
    val energyConsumption: Int? = null,
    @DrawableRes val closedStateImage: Int? = null
) {
    // Sirens cannot be bypassed, even when a bypass state is known
    fun isBypassable(): Boolean {
        // A null isBypassed always gives false. Otherwise the result is true unless deviceCode is
        // one of the three siren codes. For example, isBypassed=false with deviceCode=null gives
        // true.
        return isBypassed != null && deviceCode != DeviceCode.Siren
                && deviceCode != DeviceCode.SirenV2 && deviceCode != DeviceCode.SirenOutdoor
    }

    override fun toString(): String {
        // Only the fields up to isPanel appear here. repositoryType, isBypassed, deviceCode,
        // serial, the power and voltage values and closedStateImage are not printed.
        return "This is BatteryInformationModel(" +
                "deviceName='$deviceName', " +
                "batteryValue='$batteryValue', " +
                "batteryResource=$batteryResource, " +
                "deviceResource=$deviceResource, " +
                "isActive=$isActive, " +
                "index=$index, " +
                "groupIndex=$groupIndex, " +
                "isPowerPresent=$isPowerPresent, " +
                "signalLevel=$signalLevel, " +
                "signalResource=$signalResource, " +
                "tamperResource=$tamperResource, " +
                "temperatureResource=$temperatureResource, " +
                "temperatureValues=$temperatureValues, " +
                "isPanel=$isPanel" +
                ")"
    }
}
