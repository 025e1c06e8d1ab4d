/*
 * Turns device state objects, times and numbers into display text, mostly by formatting Android
 * string resources with a device name. Each description builder first resolves a display name
 * through the matching stateSourceName overload. It then checks the state with DeviceUtility
 * predicates and formats the message chosen for the issue found. Time helpers format dates with
 * Android DateFormat patterns, and friendlyTime reuses one shared GregorianCalendar, so each call
 * overwrites that calendar's time. The hex helpers convert account and serial numbers to and from
 * uppercase hex text.
 */
package org.dorbezo.ismcpro.presentation

import android.content.Context
import android.text.TextUtils
import android.text.format.DateFormat
import android.text.format.DateUtils
import org.dorbezo.ismcpro.DeviceCode
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.model.KeyFob
import org.dorbezo.ismcpro.model.panelState.GroupPanelStates
import org.dorbezo.ismcpro.model.panelState.KeyboardPanelStates
import org.dorbezo.ismcpro.model.panelState.PanelPanelStates
import org.dorbezo.ismcpro.model.panelState.RelayPanelStates
import org.dorbezo.ismcpro.model.panelState.SensorPanelStates
import org.dorbezo.ismcpro.model.panelState.ValvePanelStates
import org.dorbezo.ismcpro.presentation.history.events.DeviceUtility
import org.dorbezo.ismcpro.presentation.history.events.NumUtility
import org.dorbezo.ismcpro.utils.CurrencyHelper
import org.dorbezo.ismcpro.utils.Languages
import org.dorbezo.ismcpro.utils.LanguagesHelper
import org.apache.commons.codec.binary.Hex
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

object Localize {
    /**
     * Formats the not-ready resource with the name; stateSourceDescription also uses it as the
     * fallback text for a warning-state sensor.
     */
    fun sensorNotReadyMessage(context: Context, sensorName: String): String =
        context.getString(R.string.features_info_sensor_not_ready, sensorName)

    /**
     * Returns the sensor's name, or a fallback built from its index or device code.
     *
     * @param context [Context]
     * @param state sensor state
     * @return a string
     */
    fun stateSourceName(context: Context, state: SensorPanelStates): String {
        val name = state.name
        if (!name.isNullOrBlank())
            return name
        // Only a null or blank name reaches here; a sensor becomes the base_entity_sensor string,
        // a space and its index, and anything else becomes its device code's text.
        return if (state.isSensor)
            context.resources.getString(R.string.base_entity_sensor) + " " + state.index
        else {
            state.deviceCode.toString()
        }
    }

    fun stateSourceName(context: Context, state: ValvePanelStates): String {
        var name = state.name
        if (name.isNullOrBlank()) {
            // A Valve device code picks the valve string and any other code picks the relay
            // string, so index 4 gives that word followed by " 4"; with no index the device code's
            // text is used instead.
            if (state.index != null) {
                name = context.resources.getString(
                    if (state.getDeviceCode() == DeviceCode.Valve) R.string.base_entity_valve
                    else R.string.features_events_relay
                ) + " " + state.index
            } else {
                name = state.getDeviceCode().toString()
            }
        }
        return name
    }

    /**
     * Same naming rule as the valve overload: Valve code picks the valve word, other codes the
     * relay word, and a null index falls back to the device code's text.
     */
    fun stateSourceName(context: Context, state: RelayPanelStates): String {
        var name = state.name
        if (name.isNullOrBlank()) {
            if (state.index != null) {
                name = context.resources.getString(
                    if (state.getDeviceCode() == DeviceCode.Valve) R.string.base_entity_valve
                    else R.string.features_events_relay
                ) + " " + state.index
            } else {
                name = state.getDeviceCode().toString()
            }
        }
        return name
    }

    fun stateSourceName(context: Context, keyFob: KeyFob): String {
        // The fob's own fields are not read, so every key fob gets the same name.
        return context.resources.getString(R.string.features_events_key_fob)
    }

    fun stateSourceName(context: Context, keyboard: KeyboardPanelStates): String {
        val name = keyboard.name
        if (!name.isNullOrBlank()) return name
        // A null index leaves the keypad word followed by a trailing space.
        return context.resources.getString(R.string.base_entity_keypad) + " " + (keyboard.index?.toString() ?: "")
    }

    /**
     * The type argument is ignored; the result is the pro drawable for any input.
     */
    fun panelImage(type: Int?): Int = R.drawable.pro

    fun getCurrencySymbol(context: Context, currencyNumericCode: Int): String {
        // Each CurrencyHelper's numericCode is an integer resource id, resolved here before it is
        // compared; the first entry whose resolved value equals the requested code wins.
        val currencyHelper = CurrencyHelper.values().firstOrNull {
            context.resources.getInteger(it.numericCode) == currencyNumericCode
        }
        // No matching currency, or a match with a null shortForm, yields an empty string.
        val stringRes = currencyHelper?.shortForm ?: return ""
        return context.getString(stringRes)
    }

    /**
     * Builds a description of the sensor's issues, one issue per line.
     *
     * @param context [Context]
     * @param sensor sensor state
     * @return a string
     */
    fun stateSourceDescription(context: Context, sensor: SensorPanelStates): String {
        // Every message below is formatted with this one name.
        val sourceName = stateSourceName(context, sensor)
        // Each matching check appends one line ending in a newline, in a fixed order: alarm, off,
        // busy, lost signal, warning, battery, tamper open, tamper disabled. Several can match
        // together.
        var description = ""

        if (DeviceUtility.isAlarmState(sensor.state)) {
            description += context.getString(
                when (sensor.deviceCode) {
                    // The motion-detection message applies only to these PIR device codes; every
                    // other code in alarm gets the generic alarm message.
                    DeviceCode.PirOutdoor,
                    DeviceCode.PirOutdoorV2,
                    DeviceCode.PirCombi,
                    DeviceCode.PirSimple,
                    DeviceCode.PirCombiV2,
                    DeviceCode.PirV2,
                    DeviceCode.PirCam -> {
                        R.string.features_info_movement_detected
                    }
                    else -> {
                        R.string.features_info_alarm
                    }
                },
                sourceName,
            ) + "\n"
        }
        if (DeviceUtility.isEmptyState(sensor.state)) {
            description += context.getString(
                R.string.features_info_sensor_is_off,
                sourceName,
            ) + "\n"
        }
        if (DeviceUtility.isBusyState(sensor.state)) {
            description += context.getString(
                when (sensor.deviceCode) {
                    // Smoke reports fire-zone trouble and the two outdoor PIR codes report
                    // interference; every other code reports a zone error.
                    DeviceCode.Smoke -> R.string.features_info_fire_zone_trouble
                    DeviceCode.PirOutdoor, DeviceCode.PirOutdoorV2 -> {
                        R.string.features_info_interference_detected
                    }
                    else -> R.string.features_error_zone
                },
                sourceName,
            ) + "\n"
        }
        if (DeviceUtility.isSignalDisappeared(sensor.srdLevel)) {
            description += context.getString(
                R.string.features_info_no_connection,
                sourceName,
            ) + "\n"
        }
        if (DeviceUtility.isWarningState(sensor.state)) {
            // The "open" suffix agrees in gender with the word found in the source name
            val preciseEntity: String = when (LanguagesHelper.getCurrentLanguage(context) ?: Languages.EN) {
                Languages.EN -> {
                    val opened = listOf(
                        "window",
                        "door",
                        "fortochka",
                        "hall",
                        "bedroom",
                        "kitchen",
                        "balcony",
                        "safe",
                    )
                    // Only whole space-separated words match, so "Front door" matches "door" but
                    // "Front-door" or "door," do not.
                    if (sourceName.splitWordsLowercase().intersect(opened).isNotEmpty()) {
                        sourceName + ": open"
                    }
                    else sensorNotReadyMessage(context, sourceName)
                }
                Languages.RU -> {
                    val open = listOf("балкон", "сейф")
                    val close = listOf("дверь", "форточка", "зала", "спальня", "кухня")
                    val opened = listOf("окно")
                    val preciseWord = sourceName.splitWordsLowercase()
                    val hasOpened = preciseWord.intersect(open).isNotEmpty()
                    val hasWindow = preciseWord.intersect(close).isNotEmpty()
                    val hasClose = preciseWord.intersect(opened).isNotEmpty()

                    // The lists are tried in order, and the first list with a match sets the
                    // suffix: the "балкон"/"сейф" list gives "открыт", the second list gives
                    // "открыта", and "окно" gives "открыто".
                    if (hasOpened) "$sourceName: открыт"
                    else if (hasWindow) "$sourceName: открыта"
                    else if (hasClose) "$sourceName: открыто"
                    else sensorNotReadyMessage(context, sourceName)
                }
                Languages.UK -> {
                    val open = listOf("балкон", "сейф")
                    val close = listOf("дверь", "форточка", "зала", "спальня", "кухня")
                    val windows = listOf("вікно")
                    val doors = listOf("двері")

                    val preciseWord = sourceName.splitWordsLowercase()
                    val hasOpened = preciseWord.intersect(open).isNotEmpty()
                    val hasWindow = preciseWord.intersect(close).isNotEmpty()
                    val hasWindows = preciseWord.intersect(windows).isNotEmpty()
                    val hasDoors = preciseWord.intersect(doors).isNotEmpty()

                    // The order is the same as for Russian, plus a fourth check: "вікно" gives
                    // "відкрите" and "двері" gives "відкриті" when no earlier list matched.
                    if (hasOpened) "$sourceName: відкритий"
                    else if (hasWindow) "$sourceName: відкрита"
                    else if (hasWindows) "$sourceName: відкрите"
                    else if (hasDoors) "$sourceName: відкриті"
                    else sensorNotReadyMessage(context, sourceName)
                }
            }
            description += preciseEntity + "\n"
        }
        if (sensor.isBatteryIssue()) {
            description += context.resources.getString(R.string.features_info_low_battery, sourceName) + "\n"
        }
        if (DeviceUtility.isTamperOpened(sensor.tamper, sensor.isTamperDisabled())) {
            description += (
                if (sensor.isSensor)
                    context.resources.getString(R.string.features_info_sensor_tamper_opened, sourceName)
                else context.resources.getString(R.string.features_info_tamper_opened, sourceName)
                ) + "\n"
        }
        if (sensor.isTamperDisabled()) {
            description += context.getString(R.string.features_info_tamper_disabled, sourceName) + "\n"
        }

        // With no issue found the unknown-trouble message is returned; otherwise the last newline
        // is dropped, so two issues give two lines without a trailing break.
        return if (description.isBlank()) {
            context.resources.getString(R.string.features_error_unknown_trouble, sourceName)
        } else description.toString().dropLast(1)
    }

    fun keyboardSourceDescription(context: Context, keyboard: KeyboardPanelStates): String {
        val sourceName = stateSourceName(context, keyboard)
        // Unlike sensors, only the first matching issue is reported, in this priority: tamper
        // disabled, lost signal, tamper open, low battery, and unknown trouble otherwise.
        return when {
            keyboard.isTamperDisabled() -> {
                context.getString(R.string.features_info_tamper_disabled, sourceName)
            }
            DeviceUtility.isSignalDisappeared(keyboard.srdLevel) -> {
                context.getString(R.string.features_info_no_connection, sourceName)
            }
            DeviceUtility.isTamperOpened(keyboard.tamper, keyboard.isTamperDisabled()) -> {
                context.resources.getString(R.string.features_info_tamper_opened, sourceName)
            }
            keyboard.isBatteryIssue() -> {
                context.resources.getString(R.string.features_info_low_battery, sourceName)
            }
            else -> {
                context.resources.getString(R.string.features_error_unknown_trouble, sourceName)
            }
        }
    }

    fun keyFobSourceDescription(context: Context, keyFob: KeyFob): String {
        val keyFobName = stateSourceName(context, keyFob)
        // Low battery is the only issue checked for a key fob; anything else is reported as
        // unknown trouble.
        return when {
            keyFob.isBatteryIssue -> {
                context.resources.getString(R.string.features_info_low_battery, keyFobName)
            }
            else -> {
                context.resources.getString(R.string.features_error_unknown_trouble, keyFobName)
            }
        }
    }

    fun relaySourceDescription(context: Context, relay: RelayPanelStates): String {
        val sourceName = stateSourceName(context, relay)
        // Lost signal takes priority over low battery; when neither holds, the relay is reported
        // with unknown trouble.
        return when {
            DeviceUtility.isSignalDisappeared(relay.srdLevel) -> {
                context.getString(R.string.features_info_no_connection, sourceName)
            }
            relay.isBatteryIssue() -> {
                context.resources.getString(R.string.features_info_low_battery, sourceName)
            }
            else -> {
                context.resources.getString(R.string.features_error_unknown_trouble, sourceName)
            }
        }
    }

    fun valveSourceDescription(context: Context, valve: ValvePanelStates): String {
        val sourceName = stateSourceName(context, valve)
        // Same priority as for relays: lost signal first, then low battery, then unknown trouble.
        return when {
            DeviceUtility.isSignalDisappeared(valve.srdLevel) -> {
                context.getString(R.string.features_info_no_connection, sourceName)
            }
            valve.isBatteryIssue() -> {
                context.resources.getString(R.string.features_info_low_battery, sourceName)
            }
            else -> {
                context.resources.getString(R.string.features_error_unknown_trouble, sourceName)
            }
        }
    }

    /**
     * Only a null state or a null name falls back to the default panel string; a blank name is
     * returned as it is, unlike buildPanelTitle.
     */
    fun panelName(context: Context, state: PanelPanelStates?): String =
        state?.name ?: context.resources.getString(R.string.base_entity_maks_pro)

    /**
     * A null or blank name becomes the default-name string.
     */
    fun buildPanelTitle(context: Context, name: String?): String =
        if (name.isNullOrBlank()) context.getString(R.string.base_default_name) else name

    fun statePanelDescription(context: Context, panel: PanelPanelStates): String {
        val panelTitle = buildPanelTitle(context, panel.name)
        // Despite its name, this holds the panel's tamper value, and all three checks below read
        // it.
        val deviceCode = panel.tamper
        return when {
            panel.isTamperDisabled() -> {
                context.getString(R.string.features_info_panel_tamper_disabled, panelTitle)
            }
            // A tamper value that is open, in trouble or unknown gives the same tamper-opened
            // message.
            DeviceUtility.isTamperOpened(deviceCode, panel.isTamperDisabled()) ||
                DeviceUtility.isTroubleState(deviceCode) ||
                DeviceUtility.isUnknownState(deviceCode) -> {
                context.getString(R.string.features_info_panel_tamper_opened, panelTitle)
            }
            // The power message does not include the panel title; when nothing matches, the title
            // alone is returned.
            panel.isPowerAbsent() -> {
                context.getString(R.string.features_info_ac_power_trouble)
            }
            else -> panelTitle
        }
    }

    /**
     * Returns two lines: the friendlyTime label, then the user's name, or the user word and index
     * when the name is empty. A name of only spaces counts as not empty and is kept.
     */
    fun personActionArmDisarm(context: Context, userName: String, userIndex: Int, time: Date): String {
        var account = ""
        account += friendlyTime(context, time) + '\n'
        account += if (TextUtils.isEmpty(userName)) {
            context.resources.getString(R.string.base_entity_user) + " " + userIndex
        } else {
            userName
        }
        return account
    }

    /**
     * "kk" is the 1 to 24 hour field, so midnight shows as 24 rather than 00.
     */
    fun eventTime(time: Date): String = DateFormat.format("kk:mm", time) as String

    /**
     * Pattern "E" gives the abbreviated weekday name in the current locale.
     */
    fun eventWeek(date: Date): String? {
        return DateFormat.format("E", date) as String
    }

    /**
     * Shared by every friendlyTime call, which sets its time before reading any field.
     */
    private val calendar = GregorianCalendar()

    /**
     * Picks the shortest label that stays unambiguous: time only for today, the yesterday string
     * plus time, the weekday name plus time within the current week, and otherwise a "dd.MM.yy
     * kk:mm" date.
     */
    fun friendlyTime(context: Context, dateTime: Date?): String {
        var result: String
        calendar.time = dateTime
        if (DateUtils.isToday(calendar.timeInMillis)) {
            result = DateFormat.format("kk:mm", calendar) as String
        } else {
            // The event gets the "yesterday" label when its year and day of year match those of
            // the day before today.
            val yesterday = GregorianCalendar.getInstance()
            yesterday.add(GregorianCalendar.DAY_OF_YEAR, -1)
            val delta =
                if (yesterday.get(GregorianCalendar.YEAR) == calendar.get(GregorianCalendar.YEAR) &&
                    yesterday.get(GregorianCalendar.DAY_OF_YEAR) == calendar.get(GregorianCalendar.DAY_OF_YEAR)
                ) 1 else 0
            if (delta == 1) {
                result = context.resources.getString(R.string.base_yesterday) +
                    DateFormat.format(" kk:mm", calendar)
            } else if (GregorianCalendar.getInstance().get(GregorianCalendar.WEEK_OF_YEAR) ==
                calendar.get(GregorianCalendar.WEEK_OF_YEAR) &&
                GregorianCalendar.getInstance().weekYear == calendar.weekYear
            ) {
                result = DateFormat.format("EEEE kk:mm", calendar) as String
            } else {
                result = DateFormat.format("dd.MM.yy kk:mm", calendar) as String
            }
        }
        return result
    }

    /**
     * Only the low 32 bits are kept as an unsigned value, so -1 gives "FFFFFFFF" and 255 gives
     * "FF", with no leading zeros.
     */
    fun account(account: Long): String = String.format("%X", account.toUInt().toLong())

    /**
     * Non-negative values get an explicit plus sign, so 5 becomes "+5" and 0 becomes "+0", while
     * -3 stays "-3"; the result fills the temperature format string.
     */
    fun temperatureFormatted(context: Context, temperature: Int): String {
        val sign = if (temperature >= 0) "+" else ""
        val value = sign + temperature
        return String.format(context.getString(R.string.temperature), value)
    }

    /**
     * Splits only on single spaces, so "Kitchen  Window" gives ["kitchen", "", "window"]; the
     * empty entry never matches a word list.
     */
    fun String.splitWordsLowercase(): ArrayList<String> = ArrayList(split(" ").map { it.trim().lowercase(Locale.getDefault()) })

    enum class IssuesNode

    fun buildSerial12Hex(serial: Long): String {
        // The hex text of the byte array loses its first four hex characters (two bytes), and the
        // rest is grouped in pairs joined by colons. An eight-byte array therefore gives six
        // groups.
        return String(Hex.encodeHex(NumUtility.toByteArray(serial))).uppercase(Locale.getDefault()).substring(4).chunked(2).joinToString(":")
    }

    /**
     * Reverses buildSerial12Hex: colons are removed, the hex is decoded, and the bytes are folded
     * big-endian, so "01:02" gives 0x0102 = 258.
     */
    fun serial12HexToLong(hexString: String): Long {
        val replaced = hexString.replace(":", "")
        // Commons Codec throws DecoderException for an odd number of hex digits or a non-hex
        // character.
        val byteArray = Hex.decodeHex(replaced.toCharArray())
        var result = 0L
        for (i in byteArray.indices) {
            // The mask 0xFF stops negative bytes from sign-extending, so byte 0xFF adds 255 rather
            // than -1.
            result = result or ((byteArray[i].toLong() and 0xFFL) shl (byteArray.size - 1 - i) * 8)
        }
        return result
    }

    fun contactIDEventGroup(context: Context, group: GroupPanelStates?): String {
        val groupName = group?.name
        val groupIndex = group?.index

        // A missing group or a group with index 0 yields an empty string.
        if (group == null) return ""
        return when (group?.index) {
            0 -> ""
            else -> if (groupName.isNullOrBlank()) {
                context.resources.getString(R.string.base_entity_group) + " " + groupIndex
            } else {
                groupName
            }
        }
    }

}
