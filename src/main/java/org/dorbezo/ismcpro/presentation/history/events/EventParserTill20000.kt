/*
 * Turns one EventData record into display text for the history screen. describeInfo and
 * describeTarget format the info and target parts as a zero-padded index plus an optional name.
 * getGroup picks a group label for some codes. getKeywordsMap combines all of these with the
 * Source and ArmDisarmMethod lookups into a map from EventResponse placeholder keys to text.
 * Several paths fall back to getPanelName, which reads the panel currently selected in
 * PanelsRepository, so the output depends on which panel is selected when the call is made.
 */
package org.dorbezo.ismcpro.presentation.history.events

import android.content.Context
import androidx.annotation.StringRes
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.model.EventData
import org.dorbezo.ismcpro.model.FilterOptionDetailed

object EventParserTill20000 {

    /** 1) Описание для INFO-моста */
    @JvmStatic
    fun describeInfo(data: EventData): String {
        val i = data.infoValue
        // The branches are checked in order. Blank info with infoValue 5 gives "№ 05", and
        // infoValue 7 with info "Kitchen" gives "07 | Kitchen". A named info with a null infoValue
        // falls through to the empty string. padStart only widens, so 123 stays "123".
        return when {
            data.info.isNullOrBlank() -> "№ ${i.toString().padStart(2, '0')}"
            i != null && !data.info.isNullOrBlank() -> "${i.toString().padStart(2, '0')} | ${data.info}"
            else -> ""
        }
    }

    /**
     * Each value is compared with EventData.initiatorIndex in getKeywordsMap to fill SRC. Unknown
     * has no string resource, so an initiator of 0 or any unlisted number gives an empty SRC.
     */
    enum class Source(val value: Int, @StringRes val stringRes: Int?) {
        Unknown(0, null),
        KeyFob(1, R.string.features_events_key_fob),
        Keyboard(4, R.string.base_entity_keypad),
        MonitoringStation(5, R.string.features_events_monitoring_station),
        Pane(6, R.string.base_entity_device),
        Zone(8, R.string.base_entity_zone),
        Siren(9, R.string.features_events_siren),
        Repeater(10, R.string.features_events_repeater),
        GSM(11, R.string.features_events_communicator_gsm),
        Ethernet(12, R.string.features_events_communicator_ethernet),
        WiFi(13, R.string.features_events_communicator_wifi),
        ZoneExtender(14, R.string.features_events_zone_extender),

        Relay(15, R.string.features_events_relay),
        Valve(16, R.string.base_entity_valve),
        Cloud(17, R.string.title_event_source_cloud_server)
    }

    /** 2) Описание для TARGET-моста */
    @JvmStatic
    fun describeTarget(data: EventData): String {
        val tIndex = data.targetIndex
        val target = data.target
        // Order matters. Index 0 or null with no name shows the panel name, and a blank name with
        // index 3 gives "№ 03". Index 3 with "Hall" gives "03 | Hall", and the last branch returns
        // the name alone when the index is 0 or null.
        return when {
            (tIndex == null || tIndex == 0) && target.isNullOrBlank() -> getPanelName()
            target.isNullOrBlank() -> "№ ${data.targetIndex.toString().padStart(2, '0')}"
            tIndex != null && tIndex != 0 -> "${tIndex.toString().padStart(2, '0')} | $target"
            else -> target                     // индекс 0 или null
        }
    }

    /**
     * Looked up by EventData.infoValue to fill HOW. Unlike Source, every entry has a string, so
     * Unknown(0) shows the localized unknown text.
     */
    enum class ArmDisarmMethod(val value: Int, @StringRes val stringRes: Int) {
        Unknown(0, R.string.base_unknown),
        KeyFob(1, R.string.features_events_key_fob),
        MobileApp(2, R.string.features_events_mobile_app),
        KeyboardCode(3, R.string.features_events_keyboard),
        KeyboardButton(4, R.string.features_events_keyboard_button),
        MonitoringStation(5, R.string.features_events_monitoring_station),
        System(6, R.string.features_events_system),
        SmsMessage(7, R.string.features_events_sms),
        Sensor(8, R.string.base_entity_sensor)
    }

    fun getGroup(context: Context, event: EventData): String {
        // Only codes up to 9999 and the three listed codes get a group, and every other code
        // returns "". In both branches targetIndex 0 means the panel itself, and a missing name
        // gives the localized group word plus the index, as in "<group>-3". Otherwise the target
        // name is used.
        return when (event.code) {
            in Int.MIN_VALUE..9999 -> when (event.targetIndex) {
                0 -> getPanelName()
                else -> when {
                    event.target.isNullOrBlank() -> "${context.getString(R.string.base_entity_group)}-${event.targetIndex}"
                    else -> event.target
                }
            }

            11170, 13170, 11570 -> when (event.targetIndex) {
                0 -> getPanelName()
                else -> when {
                    event.target.isNullOrBlank() -> "${context.getString(R.string.base_entity_group)}-${event.targetIndex}"
                    else -> event.target
                }
            }

            else -> ""
        }
    }

    fun getKeywordsMap(context: Context, event: EventData): Map<String, String> {

        val targetInfo = describeTarget(event)
        val infoInfo = describeInfo(event)

        val device = getPanelName()
        val user = ""
        val zone = infoInfo
        // INITIATOR, TARGET and INFO are filled only for the listed codes and are empty for any
        // other code. USER is always empty.
        val initiator = when (event.code) {
            1122, 3122 -> event.initiator.toString()
            1919, 1901 -> event.initiatorIndex.toString()
            else -> ""
        }
        val group = getGroup(context, event)
        val node = targetInfo
        val target = when (event.code) {
            1919, 1901 -> event.targetIndex.toString()
            else -> ""
        }
        val info = when (event.code) {
            1919 -> event.infoValue.toString()
            1901 -> event.info.toString()
            // For codes 11001 and 13001, an infoValue of -2 shows the test-region title instead of
            // the info text.
            11001, 13001 -> when (event.infoValue) {
                -2 -> context.getString(R.string.feature_air_raid_alarms_test_region_title)
                else -> event.info ?: ""
            }

            else -> ""
        }
        val source = Source.values().find { it.value == event.initiatorIndex }?.stringRes
        // For arm, disarm and alarm types, an infoValue with no matching ArmDisarmMethod shows the
        // unknown text. For other types it leaves HOW empty.
        val how = when (Localize.typeOfEventDetailed(event)) {
            FilterOptionDetailed.Arms,
            FilterOptionDetailed.Disarms ->
                context.getString(
                    ArmDisarmMethod
                        .values()
                        .find { it.value == event.infoValue }?.stringRes
                        ?: R.string.base_unknown
                )

            FilterOptionDetailed.Alarms -> {
                context.getString(
                    ArmDisarmMethod
                        .values()
                        .find { it.value == event.infoValue }?.stringRes
                        ?: R.string.base_unknown
                )
            }

            else -> {
                ArmDisarmMethod
                    .values()
                    .find { it.value == event.infoValue }
                    ?.let { context.getString(it.stringRes) }
                    ?: ""
            }
        }

        // Picks the info or target description by initiator. With initiator 0, info is used when
        // it has a name or a nonzero infoValue, and the target is used otherwise. 8, 9 and 16 (the
        // Zone, Siren and Valve source numbers) use info, and all others use the target.
        val nodeOrZone = when (event.initiatorIndex) {
            0 -> {
                when {
                    !event.info.isNullOrBlank() -> infoInfo
                    event.infoValue == null || event.infoValue == 0 -> targetInfo
                    else -> infoInfo
                }
            }

            8, 9 -> infoInfo
            16 -> infoInfo
            else -> targetInfo
        }

        // INDEX, ALARM_STATION and CONSTANT are never put, so callers get no entry for them.
        return mutableMapOf<String, String>().apply {
            put(EventResponse.DEVICE.key, device)
            put(EventResponse.USER.key, user)
            put(EventResponse.ZONE.key, zone)
            put(EventResponse.INITIATOR.key, initiator)
            put(EventResponse.GROUP.key, group)
            put(EventResponse.NODE.key, node)
            put(EventResponse.TARGET.key, target)
            put(EventResponse.INFO.key, info)
            put(EventResponse.SRC.key, source?.let { context.getString(it) } ?: "")
            put(EventResponse.HOW.key, how)
            put(EventResponse.NODEZONE.key, nodeOrZone)
        }
    }

    @JvmStatic
    fun getPanelName(): String {
        val panel = PanelsRepository.selectedPanel
        val panelName = panel?.name
        // Falls back to the literal "Hub" when no panel is selected or its name is blank.
        val name = when {
            panelName.isNullOrBlank() -> "Hub"
            else -> panelName
        }

        return name
    }
}
