/*
 * Maps raw device readings and state codes to drawable ids for status icons, and adds one
 * visibility rule for GSM signal text. Each method is a when-chain that runs top to bottom, and
 * the first match wins, so the order of special values and thresholds decides the icon.
 */
package org.dorbezo.ismcpro.utils

import androidx.annotation.DrawableRes
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.history.events.DeviceUtility

object CodesMapping {
    /**
     * Empty is tested before unknown, and unknown before trouble; a state matching none of them
     * gets the linked icon.
     */
    fun imageEthernetLinked(state: Int?): Int = when {
        DeviceUtility.isEmptyState(state) -> R.drawable.ic_ethernet_no_ethernet
        DeviceUtility.isUnknownState(state) -> R.drawable.ic_wired_link_off_grey
        DeviceUtility.isTroubleState(state) -> R.drawable.ic_wired_link_off
        else -> R.drawable.ic_wired_link_on
    }

    fun imageSignalGsm(gsmLevel: Int?): Int {
        return when {
            null == gsmLevel -> R.drawable.ic_sim_card_off
            -128 == gsmLevel -> R.drawable.ic_sim_card_no_card
            -113 == gsmLevel -> R.drawable.ic_sim_card_off
            // These thresholds use strict < in rising order. For example, -85 fails < -90 but
            // passes < -80, so it shows level 1.
            gsmLevel < -90 -> R.drawable.ic_gsm_level_0
            gsmLevel < -80 -> R.drawable.ic_gsm_level_1
            gsmLevel < -70 -> R.drawable.ic_gsm_level_2
            gsmLevel < -60 -> R.drawable.ic_gsm_level_3
            gsmLevel >= -60 -> R.drawable.ic_gsm_level_4
            else -> R.drawable.ic_sim_card_no_card
        }
    }

    fun imageSignalSrd(state: Int?): Int {
        return when {
            null == state -> R.drawable.ic_signal_test_5
            -128 == state -> R.drawable.ic_signal_unknown
            -127 == state -> R.drawable.ic_signal_test_5
            // These bands are 5 wide: -92 shows one bar, and -75 reaches the last branch and shows
            // five.
            state < -90 -> R.drawable.ic_signal_1_green
            state < -85 -> R.drawable.ic_signal_2_green
            state < -80 -> R.drawable.ic_signal_3_green
            state < -75 -> R.drawable.ic_signal_4_green
            state >= -75 -> R.drawable.ic_signal_5_green
            else -> R.drawable.ic_signal_unknown
        }
    }

    fun imageSignalWifi(wifiLevel: Int?): Int = when {
        null == wifiLevel -> R.drawable.ic_wifi_orange
        -128 == wifiLevel || -127 == wifiLevel -> R.drawable.ic_wifi_grey
        // These bounds are inclusive, so -80 gives level 0. The <= -70 and <= -60 branches both
        // give level 1, so every value from -79 to -61 shows that icon.
        wifiLevel <= -80 -> R.drawable.ic_wifi_0_green
        wifiLevel <= -70 -> R.drawable.ic_wifi_1_green
        wifiLevel <= -60 -> R.drawable.ic_wifi_1_green
        wifiLevel <= -50 -> R.drawable.ic_wifi_2_green
        wifiLevel > -50 -> R.drawable.ic_wifi_3_green
        else -> R.drawable.ic_wifi_green
    }

    /**
     * Unknown is checked before trouble; every other state gets the green icon.
     */
    fun imageTamper(state: Int?, tamperDisabled: Boolean = false): Int = when {
        DeviceUtility.isUnknownState(state) -> R.drawable.ic_tamper_solid_grey
        DeviceUtility.isTroubleState(state) -> R.drawable.ic_tamper_orange
        else -> R.drawable.ic_tamper_solid_green
    }

    /**
     * True only when the state passes all three DeviceUtility checks and the level is neither -113
     * nor -128, the levels that imageSignalGsm draws as SIM icons instead of bars.
     */
    fun isVisibleGsmSignalText(gsmState: Int?, gsmLevel: Int?): Boolean {
        return (!DeviceUtility.isEmptyState(gsmState) &&
                !DeviceUtility.isDisabledState(gsmState) &&
                !DeviceUtility.isTroubleState(gsmState) &&
                -113 != gsmLevel &&
                -128 != gsmLevel)
    }

    @DrawableRes
    fun closedStateDrawableRes(isClosed: Boolean): Int =
        if (isClosed) R.drawable.ic_relay_closed else R.drawable.ic_relay_open
}
