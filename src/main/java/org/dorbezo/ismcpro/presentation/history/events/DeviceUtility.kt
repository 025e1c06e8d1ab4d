/*
 * Formats device indexes and temperatures for display and answers state questions from raw device
 * values. Most state checks test one StatesValues bit of an integer state mask, while the tamper,
 * temperature, battery and signal checks compare plain values against thresholds or sentinels.
 */
package org.dorbezo.ismcpro.presentation.history.events

import android.content.Context
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.StatesValues

object DeviceUtility {

    /**
     * Pads single-digit indexes with a zero: 7 with prefix "Z" gives "Z07", 12 gives "12", null
     * gives "".
     */
    fun buildIndexOnly(index: Int?, prefix: String = ""): String {
        val indexStr = index.toString()
        if (index == null) return ""
        val formattedIndex = if (index < 10) "0$indexStr" else indexStr
        return prefix + formattedIndex
    }

    /**
     * 5 with "Door" gives "05 | Door"; a null index gives just the name.
     */
    fun buildTypeWithIndex(index: Long?, name: String): String {
        val indexStr = index.toString()
        if (index == null) return name // Return type name directly if index is null
        val formattedIndex = if (index < 10) "0$indexStr" else indexStr
        return "$formattedIndex | $name"
    }

    /**
     * Positive values get a plus sign and zero does not: 21 gives "+21°C", 0 gives "0°C", -5 gives
     * "-5°C".
     */
    fun temperatureText(context: Context, temperature: Int?): String {
        return when {
            temperature == null -> context.getString(R.string.features_no_data)
            isTemperatureUnknown(temperature) -> context.getString(R.string.features_no_data)
            else -> {
                "${if (temperature <= 0) "" else "+"}${temperature}°C"
            }
        }
    }

    /**
     * Compares for equality with the Trouble value rather than testing a bit; a disabled tamper
     * never reports open.
     */
    fun isTamperOpened(tamper: Int?, tamperDisabled: Boolean = false): Boolean {
        if (tamperDisabled) return false
        return tamper != null && tamper == StatesValues.Trouble.value
    }

    /**
     * -128 is treated as the no-reading value, and temperatureText shows it as no data.
     */
    fun isTemperatureUnknown(temperature: Int?): Boolean {
        return temperature == -128 || temperature == null
    }

    /**
     * For a null state, the safe call yields null, which is not 0, so this and every other bit
     * check return true.
     */
    fun isTroubleState(state: Int?): Boolean {
        return state?.and(StatesValues.Trouble.value) != 0
    }

    fun isBusyState(state: Int?): Boolean {
        return state?.and(StatesValues.Busy.value) != 0
    }

    fun isWarningState(state: Int?): Boolean {
        return state?.and(StatesValues.Warning.value) != 0
    }

    fun isAlarmState(state: Int?): Boolean {
        return state?.and(StatesValues.Alarm.value) != 0
    }

    fun isUnknownState(state: Int?): Boolean {
        return state?.and(StatesValues.Unknown.value) != 0
    }

    fun isDisabledState(state: Int?): Boolean {
        return state?.and(StatesValues.Disabled.value) != 0
    }

    fun isCloseState(state: Int?): Boolean {
        return state?.and(StatesValues.Close.value) != 0
    }

    /**
     * 10 or below counts as low; a null capacity never does.
     */
    fun isBatteryCapacityLow(batteryCapacity: Int?): Boolean {
        return batteryCapacity != null && batteryCapacity <= 10
    }

    fun isProgressState(state: Int?): Boolean {
        return state?.and(StatesValues.Progress.value) != 0
    }

    /**
     * -127, -128 and null all mean the signal is gone.
     */
    fun isSignalDisappeared(state: Int?): Boolean {
        return when (state) {
            -127, -128 -> true
            null -> true
            else -> false
        }
    }

    fun isEmptyState(state: Int?): Boolean {
        return state?.and(StatesValues.Empty.value) != 0
    }

    fun isLowState(state: Int?): Boolean {
        return state?.and(StatesValues.Low.value) != 0

    }

    fun isHighState(state: Int?): Boolean {
        return state?.and(StatesValues.High.value) != 0
    }

}
