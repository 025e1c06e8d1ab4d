/*
 * Holds the display details of one panel and turns its raw state into ready-to-show strings.
 * Callers assign panel and panelState, then call updatePanelInformation. It reads both and fills
 * every display string field plus the image resource, and those fields keep their initial values
 * until it runs. The is...Present helpers read panelState directly, so the screen can tell which
 * rows have data. Network names come from a bundled raw JSON table of MCC/MNC entries, matched
 * against the panel's GSM operator code.
 */
package org.dorbezo.ismcpro.presentation.settings.panelsettings

import android.app.Application
import android.text.format.Formatter
import androidx.compose.runtime.internal.StabilityInferred
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.model.AccountPanelData
import org.dorbezo.ismcpro.model.panelState.PanelPanelStates
import org.dorbezo.ismcpro.presentation.Localize
import org.dorbezo.ismcpro.presentation.basic.BaseViewModel
import org.dorbezo.ismcpro.utils.JsonUtil

@StabilityInferred(parameters = 0)
class PanelInfoViewModel(application: Application) : BaseViewModel(application) {
    /**
     * These are the inputs, and both must be set before updatePanelInformation runs. A null state
     * leaves most outputs empty or at their fallback values.
     */
    var panel: AccountPanelData? = null
    var panelState: PanelPanelStates? = null
    /**
     * Only updatePanelInformation writes these outputs.
     */
    var firmwareVersion: String = ""
    var gsmValue: String = ""
    var traffic: String = ""
    var channels: String = ""
    var contractNumber: String = ""
    var serialNumber: String = ""
    var title: String = ""
    var numberSIM: String = ""
    var signalGsm: String = ""
    var signalWifi: String = ""
    var balance: String = ""
    var image: Int = R.drawable.ic_maks_pro


    /**
     * Parses the whole raw table on every call and returns the network of the first entry whose
     * mcc and mnc strings, joined, equal the operator code's text. For example, mcc "123" plus mnc
     * "45" matches code 12345. A table that fails to parse gives an empty string.
     */
    fun getNetworkName(): String {
        val json = JsonUtil.readRawJson(context, R.raw.mcc_mnc_table)
        val list = JsonUtil.fromJsonIgnoreNull(json, Array<GsmOperatorData>::class.java)
            ?: return ""
        val code = panelState?.gsmOperatorCode.toString()

        for (item in list) {
            if (item.mcc + item.mnc == code) {
                return item.network.toString()
            }
        }

        return "null"
    }

    fun isGsmPresent(): Boolean {
        val p = panelState ?: return false
        return p.gsmLevel != null && p.isGsmPresent()
    }

    fun isEthernetPresent(): Boolean = panelState?.ethernet != null

    fun isWifiPresent(): Boolean = panelState?.wifiLevel != null

    fun isSimOperatorPresent(): Boolean = panelState?.gsmOperatorCode != null

    fun isAccountPresent(): Boolean {
        val state = panelState
        return state != null && state.isAccountPresent()
    }


    fun isSimNumberPresent(): Boolean {
        return !panelState?.gsmPhoneNumber.isNullOrBlank()
    }

    fun isSimBalanceCurrencyPresent(): Boolean = panelState?.gsmBalanceCurrencyCode != null

    fun isSimBalancePresent(): Boolean = panelState?.gsmBalance != null


    /**
     * Returns true when no state is loaded. A Wi-Fi level of exactly 0, or Wi-Fi reported as
     * disabled, hides the signal.
     */
    fun getWifiSignalPresent(): Boolean {
        val state = panelState ?: return true
        if (state.wifiLevel == 0) return false
        if (state.isWiFiDisabled()) return false
        return true
    }

    fun updatePanelInformation() {
        val ctx = context
        val state = panelState

        // Traffic is treated as a byte count and formatted with the device locale's size units;
        // missing traffic shows as zero.
        traffic = Formatter.formatFileSize(ctx, state?.traffic ?: 0L)
        gsmValue = getNetworkName()

        var phone = state?.gsmPhoneNumber ?: ""

        // The mask has 12 X slots, so at least 12 characters are needed before indexing. For
        // example, 123456789012 becomes +12 (345) 678-90-12, and any characters after the 12th are
        // appended unformatted.
        if (phone.length >= 12) {
            val mask = "+XX (XXX) XXX-XX-XX"
            var formatted = ""
            var index = 0

            for (maskChar in mask) {
                if (maskChar == 'X') {
                    formatted += phone[index]
                    index++
                } else {
                    formatted += maskChar
                }
            }

            if (index < phone.length) {
                formatted += phone.subSequence(index, phone.length)
            }

            phone = formatted
        }

        numberSIM = phone
        signalGsm = state?.gsmLevel?.toString() ?: ""

        var wifi = state?.wifiLevel?.toString() ?: ""
        // A level of 0 is shown as the localized no-signal text instead of the digit.
        if (wifi == "0") {
            wifi = context.getString(R.string.features_panel_no_communication_signal)
        }

        signalWifi = wifi

        // GSM is always listed, while Wi-Fi and Ethernet appear only when the state reports them,
        // giving for example "GSM | Wi-Fi".
        val channelList = mutableListOf("GSM")
        if (state?.wifiLevel != null) channelList.add("Wi-Fi")
        if (state?.ethernet != null) channelList.add("Ethernet")

        channels = channelList.joinToString(" | ")

        firmwareVersion = state?.version.toString()
        // A missing account or serial number falls back to 0 before formatting.
        contractNumber = Localize.account(state?.account ?: 0L)
        serialNumber = Localize.buildSerial12Hex(panel?.serialNumberLong ?: 0L)
        title = Localize.panelName(context, state)

        // The balance text is the amount followed by the currency symbol. A missing currency code
        // is passed as 0.
        balance = if (state?.gsmBalance != null) {
            val currency =
                Localize.getCurrencySymbol(context, state.gsmBalanceCurrencyCode ?: 0)
            getNetworkName()
            "${state.gsmBalance} $currency"
        } else {
            ""
        }

        image = Localize.panelImage(state?.type)
    }
}
