package org.dorbezo.ismcpro.presentation.settings.panelsettings

import android.app.Application
import android.os.Looper
import android.text.format.Formatter
import androidx.lifecycle.MutableLiveData
import app.panelsettings.callbacks.GroupListObserver
import app.panelsettings.callbacks.GroupResetObserver
import app.panelsettings.callbacks.KeyFobListObserver
import app.panelsettings.callbacks.KeyboardListObserver
import app.panelsettings.callbacks.PanelResetObserver
import app.panelsettings.callbacks.RelayListObserver
import app.panelsettings.callbacks.SensorListObserver
import app.panelsettings.callbacks.ValveListObserver
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.subscribeBy
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.data.GroupsRepository
import org.dorbezo.ismcpro.data.KeyFobRepository
import org.dorbezo.ismcpro.data.KeyboardRepository
import org.dorbezo.ismcpro.data.PanelSingleRepository
import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.data.RelayRepository
import org.dorbezo.ismcpro.data.SensorRepository
import org.dorbezo.ismcpro.data.UserRepository
import org.dorbezo.ismcpro.data.ValveRepository
import org.dorbezo.ismcpro.model.AccountPanelData
import org.dorbezo.ismcpro.model.panelState.PanelPanelStates
import org.dorbezo.ismcpro.presentation.Localize
import org.dorbezo.ismcpro.presentation.basic.BaseViewModel
import org.dorbezo.ismcpro.presentation.useraccess.edit.UpdateUserHelper
import org.dorbezo.ismcpro.utils.JsonUtil

/**
 * Forwards repository updates to the screen and formats the selected panel's state into display
 * strings.
 */
class PanelDevicesViewModel(application: Application) : BaseViewModel(application) {
    // Observe changes in isNeedToUpdate LiveData
    val isNeedToUpdate = MutableLiveData<Pair<List<Int>, RepositoryType>>()
    
    // Selected panel states
    var panelState: PanelPanelStates? = null
    var panel: AccountPanelData? = null
    
    // Panel information
    var firmwareVersion =""
    var gsmValue=""
    var traffic =""
    var channels =""
    var contractNumber =""
    var serialNumber =""
    var title =""
    var numberSIM =""
    var signalGsm =""
    var signalWifi =""
    var balance =""
    var image = R.drawable.ic_maks_pro

    /**
     * All repository subscriptions share the view model's CompositeDisposable, disposed in
     * onCleared, and are observed on the main thread.
     */
    init {
        // Subscribe to repository updates and forward them to isNeedToUpdate
        disposables.apply {
            // Subscribe to SensorRepository observable
            add(SensorRepository.updates.observeOn(AndroidSchedulers.mainThread()).subscribeBy(
                onNext = SensorListObserver(this@PanelDevicesViewModel)
            ))
            // Subscribe to KeyboardRepository observable
            add(KeyboardRepository.updates.observeOn(AndroidSchedulers.mainThread()).subscribeBy(
                onNext = KeyboardListObserver(this@PanelDevicesViewModel)
            ))
            // Subscribe to RelayRepository observable
            add(RelayRepository.updates.observeOn(AndroidSchedulers.mainThread()).subscribeBy(
                onNext = RelayListObserver(this@PanelDevicesViewModel)
            ))
            // Subscribe to ValveRepository observable
            add(ValveRepository.updates.observeOn(AndroidSchedulers.mainThread()).subscribeBy(
                onNext = ValveListObserver(this@PanelDevicesViewModel)
            ))
            // Subscribe to PanelSingleRepository observable (a Boolean change flag, sent as an
            // empty Panel update)
            add(PanelSingleRepository.updates.observeOn(AndroidSchedulers.mainThread()).subscribeBy(
                onNext = PanelResetObserver(this@PanelDevicesViewModel)
            ))
            // Subscribe to KeyFobRepository observable
            add(KeyFobRepository.updates.observeOn(AndroidSchedulers.mainThread()).subscribeBy(
                onNext = KeyFobListObserver(this@PanelDevicesViewModel)
            ))
            // Subscribe to GroupsRepository observable
            add(GroupsRepository.updates.observeOn(AndroidSchedulers.mainThread()).subscribeBy(
                onNext = GroupListObserver(this@PanelDevicesViewModel)
            ))
            // Subscribe to UserRepository observable (a Boolean change flag; user rights decide
            // the shown groups, so it is sent as an empty Group update)
            add(UserRepository.updates.observeOn(AndroidSchedulers.mainThread()).subscribeBy(
                onNext = GroupResetObserver(this@PanelDevicesViewModel)
            ))
        }

        // Request user list for the selected panel
        val panelSerial = PanelsRepository.selectedPanel?.serialNumberLong ?: -1L
        // The user list is requested once right away and again through actionInPanelSession. When
        // no panel is selected, -1 is sent as the serial.
        UpdateUserHelper.requestUserList(panelSerial)
        // Call actionInPanelSession() to request user list update
        actionInPanelSession({ UpdateUserHelper.requestUserList(panelSerial) })
    }

    fun notifyUpdate(list: List<Int>, type: RepositoryType) {
        // On the main thread the pair is set directly, so each update reaches observers. From other
        // threads postValue hands it to the main thread, and only the latest of several is kept.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            isNeedToUpdate.value = Pair(list, type)
        } else {
            isNeedToUpdate.postValue(Pair(list, type))
        }
    }

    // -------------------------------------- UPDATE PANEL INFORMATION --------------------------------------
    fun updatePanelInformation() {
        // -------------------------------------- TRAFFIC --------------------------------------
        val trafficLong = panelState?.traffic ?: 0L
        // A missing traffic value is formatted as a zero size.
        val formattedTraffic = Formatter.formatFileSize(context, trafficLong)
        traffic = formattedTraffic

        // -------------------------------------- GSM --------------------------------------
        // Read raw json and attempt to deserialize it
        val json = JsonUtil.readRawJson(context, R.raw.mcc_mnc_table)
        // The operator table is read and parsed again on every call.
        val gsm = JsonUtil.fromJsonIgnoreNull(json, Array<GsmOperatorData>::class.java)
        // operator code of the panel
        val code = panelState?.gsmOperatorCode.toString()
        // find network by code
        val gsmOperator = gsm.find {
            // Matching uses the concatenated text, e.g. mcc "255" and mnc "01" match code "25501".
            it.mcc + it.mnc == code
        }
        // With no match, the stored text is "null".
        gsmValue = gsmOperator?.network.toString()

        // -------------------------------------- NUMBER SIM --------------------------------------
        // Format the phone number
        val input = panelState?.gsmPhoneNumber ?: ""
        // The template has 12 placeholders, e.g. "380501234567" becomes "+38 (050) 123-45-67".
        // Shorter input is shown unformatted.
        val template = "+XX (XXX) XXX-XX-XX"
        // Initialize variables
        var inputIndex = 0 // Index for the input string
        var output = "" // Output string
        var char: Char // Current character being processed
        // Only numbers long enough for the template are formatted
        if (input.length >= 12) {
            // Iterate over each character in the template
            for (i in template.indices) {
                // Get the character from the template
                char = template[i]
                // If not 'X' symbol, append the character to the output string
                if (char != 'X') {
                    output += char
                } else {
                    // Append the character from input
                    output += input[inputIndex]
                    inputIndex++
                }
            }
            // If there are remaining characters in the input string, append them to the output string
            if (inputIndex < input.length) {
                output += input.subSequence(inputIndex, input.length)
            }
        } else {
            output = input
        }
        // Store the processed output
        numberSIM = output
        // -------------------------------------- SIGNAL GSM --------------------------------------
        signalGsm = panelState?.gsmLevel?.toString() ?: ""

        // -------------------------------------- SIGNAL WIFI --------------------------------------
        var signal = panelState?.wifiLevel?.toString() ?: ""
        // A Wi-Fi level of 0 is shown as the no-communication text instead of a number.
        if (signal == "0")
            signal = context.getString(R.string.features_panel_no_communication_signal)
        signalWifi = signal

        // -------------------------------------- CHANNELS --------------------------------------
        val channelsArray = ArrayList<String>()
        // GSM is always listed; Wi-Fi and Ethernet only when their fields are present, e.g. "GSM |
        // Wi-Fi".
        channelsArray.add("GSM")
        if (panelState?.wifiLevel != null) {
            channelsArray.add("Wi-Fi")
        }
        if (panelState?.ethernet != null) {
            channelsArray.add("Ethernet")
        }
        channels = channelsArray.joinToString(" | ")

        // -------------------------------------- FIRMWARE VERSION --------------------------------------
        firmwareVersion = panelState?.version.toString()

        // -------------------------------------- CONTRACT NUMBER --------------------------------------
        val account = panelState?.account ?: 0L
        contractNumber = Localize.account(account)

        // -------------------------------------- SERIAL NUMBER --------------------------------------
        val number = panel?.serialNumberLong ?: 0L
        // The serial comes from the panel record, not from panelState, and 0 is used when it is
        // missing.
        serialNumber = Localize.buildSerial12Hex(number)

        // -------------------------------------- TITLE --------------------------------------
        title = Localize.panelName(context, panelState)

        // -------------------------------------- BALANCE --------------------------------------
        balance = ""
        // The balance stays empty unless a value exists. A missing currency code falls back to 0.
        val balanceValue = panelState?.gsmBalance
        if (balanceValue != null) {
            val balanceType =  panelState?.gsmBalanceCurrencyCode ?: 0
            val balanceSymbol = Localize.getCurrencySymbol(context, balanceType)
            balance = "$balanceValue $balanceSymbol"
        }
        image = Localize.panelImage(panelState?.type)
    }

    // -------------------------------------- PRESENCE CHECKS FOR PANEL INFORMATION --------------------------------------
    fun isGsmPresent(): Boolean {
        // Both a level and the presence flag are required.
        return panelState?.gsmLevel != null && panelState?.isGsmPresent() == true
    }
    fun isWifiPresent(): Boolean {
        return panelState?.wifiLevel != null
    }
    fun isEthernetPresent(): Boolean {
        return panelState?.ethernet != null
    }
    /**
     * This is also true when panelState or wifiLevel is null, since only a level of 0 or a
     * disabled flag makes it false.
     */
    val wifiSignalPresent: Boolean
        get() = !(panelState?.wifiLevel == 0 || panelState?.isWiFiDisabled() == true)
    fun isSimOperatorPresent(): Boolean {
        return panelState?.gsmOperatorCode != null
    }
    fun isSimNumberPresent(): Boolean {
        // A blank number counts as absent.
        return !panelState?.gsmPhoneNumber.isNullOrBlank()
    }
    fun isSimBalancePresent(): Boolean {
        return panelState?.gsmBalance != null
    }
    fun isSimBalanceCurrencyPresent(): Boolean {
        return panelState?.gsmBalanceCurrencyCode != null
    }
    fun isAccountPresent(): Boolean {
        return panelState?.isAccountPresent() == true
    }
}
