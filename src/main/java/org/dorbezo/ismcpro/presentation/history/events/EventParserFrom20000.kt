/*
 * Turns one history event into a map of display strings, keyed by EventResponse keys, for codes
 * mostly in the 20000 range. getKeywordsMap reads the event's code, device, target, targetIndex,
 * info and infoValue, and two code sets decide which entries are left empty. Text comes from the
 * Context string resources and from the panel currently selected in PanelsRepository. Per-code
 * rules pick how the info value is formatted, and the nine pairs are returned together.
 */
package org.dorbezo.ismcpro.presentation.history.events

import android.content.Context
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.model.EventData

object EventParserFrom20000 {
    /**
     * Codes whose device entry stays empty even when the event carries a device.
     */
    private val deviceSuppressedCodes = setOf(
        1305, 3305, 1313,
        20013, 20014,
        20016, 20017, 20018, 20019, 20020, 20021, 20022, 20023,
        20024, 20025, 20026, 20027, 20028, 20029, 20030, 20031, 20032, 20033,
        20034, 20036, 20037, 20038, 20039, 20040, 20138, 20139, 20041, 20042, 20043, 20044, 20045, 20046, 20047, 20048, 20049,
        20051, 20052, 20053, 20054, 20055, 20056, 20058, 20059, 20060, 20061, 20062, 20063, 20064,
        20075, 20076, 20077, 20078, 20079, 20080, 20081,
        20087, 20088, 20089, 20090, 20091, 20092, 20093, 20094, 20095, 20096, 20097, 20098, 20099, 20100, 20101, 20102, 20103,
        20104, 20105, 20106, 20107, 20108, 20109, 20110, 20111, 20112, 20113, 20114, 20115, 20117, 20118, 20119, 20120, 20121, 20122, 20123, 20124, 20125, 20126, 20127, 20128, 20129, 20130, 20131,
        20136, 20136,
        20057,
        20140, 20141, 20142, 20143, 20144, 20145, 20146, 20147, 20148, 20149,
        20150, 20151, 20152, 20153, 20154, 20155, 20156, 20157, 20158, 20159, 20160, 20161, 20162, 20163, 20164, 20165, 20166, 20167, 20168, 20169,
        20170, 20171, 20172, 20173, 20174, 20175, 20176, 20177, 20178, 20180
    )

    /**
     * Codes whose group entry stays empty.
     */
    private val groupSkipCodes =
        setOf(1919, 21001, 21002, 1901, 21007, 21008, 21009, 21010, 21011, 21012)

    fun getKeywordsMap(context: Context, event: EventData): Map<String, String> {
        val code = event.code
        val useDevice = code !in deviceSuppressedCodes && event.device != null
        // The device id itself is never shown: a non-zero id yields the selected panel's name, or
        // "Hub" when no panel is selected or its name is blank.
        val device = when {
            !useDevice -> ""
            event.device == 0L -> ""
            else -> {
                val mainPanel = PanelsRepository.selectedPanel
                mainPanel?.name?.takeIf { !it.isBlank() } ?: "Hub"
            }
        }
        // Only codes 20073 and 20074 expose the initiator; every other code gives an empty string.
        val initiator = if (code == 20073 || code == 20074)
            event.initiator.toString() else ""
        val user = ""

        // The group falls back to the group resource string, a dash and the index when the target
        // text is missing, e.g. index 3 gives "<group>-3".
        val group = if (code in groupSkipCodes) "" else if (event.target.isNullOrBlank()) (context.getString(R.string.base_entity_group) + "-" + event.targetIndex) else event.target
        // The target prefers the event's own text, then the user resource string with the index,
        // then empty.
        val target = if (!event.target.isNullOrBlank()) event.target.toString() else {
            if (event.targetIndex != null) context.getString(R.string.base_entity_user) + " " + event.targetIndex else ""
        }
        var info = event.info
        val infoVal = event.infoValue
        val value = when (code) {
            20034 -> {
                // Shows infoValue as lowercase hex padded to four digits, e.g. 255 becomes "00ff".
                infoVal?.toString(16)?.padStart(4, '0').toString()
            }
            20036, 20037 -> {
                info ?: infoVal.toString()
            }
            20024, 20031, 20032, 20038, 20039, 20040, 20138, 20139, 20158, 20163, 20168,
            20047, 20048, 20089, 20093, 20094, 20099, 20127, 20132, 20133, 20134, 20135, 20162, 20171 -> {
                info.toString()
            }
            20159 -> {
                if (infoVal != null) {
                    // Values under 10 are shown in ohms; larger ones are divided by 10 with
                    // integer division and shown in kilo-ohms, e.g. 25 gives "2 kΩ".
                    if (infoVal < 10) "$infoVal \u2126" else "${infoVal / 10} k\u2126"
                } else ""
            }
            20100, 20101, 20102, 20103 -> {
                // A missing info is shown as two single quotes so the slot is visibly empty.
                info ?: "''"
            }
            20092 -> {
                info ?: context.getString(R.string.base_unknown)
            }
            20097 -> {
                // Prefixes a plus sign to non-blank info; blank or missing info gives two single
                // quotes.
                if (!info.isNullOrBlank()) "+${info}" else "''"
            }
            20041, 20042 -> {
                // The seconds resource is formatted with infoValue.
                context.getString(R.string.features_seconds, infoVal)
            }
            20065, 20067, 20071, 20069,
            20066, 20068, 20072, 20070 -> {
                "№ $infoVal"
            }
            20107, 20112, 21001, 21002 -> {
                info.toString()
            }
            20143, 20155, 20174, 20183, 20207, 20209 -> {
                infoVal.toString()
            }
            20056 -> {
                info ?: "№ $infoVal"
            }
            else -> {
                ""
            }
        }
        var node = ""
        // The node is set when there is a non-zero index or a non-blank target: index only gives
        // "№ 05" for 5, both give "05 | name", target only gives the name.
        if (event.targetIndex != 0 && event.targetIndex != null || !event.target.isNullOrBlank()) {
            if (event.target.isNullOrBlank()){
                node = "№ " + event.targetIndex.toString().padStart(2, '0')
            } else if (event.targetIndex != null && event.targetIndex != 0){
                node = event.targetIndex.toString().padStart(2, '0') + " | " + event.target
            } else {
                node = event.target
            }
        }
        // The constant entry is the same resource string for every event.
        val stationId = context.getString(R.string.title_event_initiator_panel)

        // Uses the target text even when it is blank; only a null target falls back to "№" and the
        // index, with 1 when the index is also null.
        val source = event.target ?: "№${event.targetIndex ?: 1}"
        return mapOf(
            EventResponse.INITIATOR.key to initiator,
            EventResponse.USER.key to user,
            EventResponse.DEVICE.key to device,
            EventResponse.GROUP.key to group,
            EventResponse.TARGET.key to target,
            EventResponse.INFO.key to value,
            EventResponse.NODE.key to node,
            EventResponse.CONSTANT.key to stationId,
            EventResponse.ALARM_STATION.key to source
        )
    }
}
