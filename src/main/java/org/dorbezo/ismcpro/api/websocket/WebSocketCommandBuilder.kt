/*
 * Builds the JSON text for each WebSocket command the app sends, pairing a command name with a
 * fresh sequential id and an optional data payload. Arm, stay, disarm and panic go through
 * CommandWebSocket objects, which callers can keep or turn into text through the String variants.
 * The other commands produce text directly through the private command helper, which renders the
 * same envelope. A payload is either a model serialized by a new Gson instance or a bare number
 * inserted as it is. All builders share one id counter, so ids rise across every command type.
 */
package org.dorbezo.ismcpro.api.websocket

import com.google.gson.Gson
import org.dorbezo.ismcpro.model.AllowedUser
import org.dorbezo.ismcpro.model.NotifyArmDisarm
import org.dorbezo.ismcpro.model.OpenPanelSessionData
import org.dorbezo.ismcpro.model.panelState.PanelPanelStates
import org.dorbezo.ismcpro.model.panelState.SensorPanelStates

object WebSocketCommandBuilder {
    /**
     * Starts at 0 and is pre-incremented, so the first command built gets id 1; this state lives
     * for the whole process and is shared by every builder.
     */
    private var nextCommandId: Long = 0

    /**
     * Renders the same envelope as CommandWebSocket.command(): parameters is inserted unquoted, so
     * it must already be JSON, and the data key is omitted when it is null.
     */
    private fun command(client: String, commandId: Long, parameters: String? = null): String {
        return """{"client":"$client","commandId":$commandId${parameters?.let { ""","data":$it}""" } ?: """}""" }"""
    }

    fun buildPanelArmAwayCommand(arm: ArmData): CommandWebSocket {
        return CommandWebSocket("executePanelArm", getNextCommandId(),  data = Gson().toJson(arm))
    }

    fun buildPanelArmStayCommand(arm: ArmData): CommandWebSocket {
        return CommandWebSocket("executePanelArmStay", getNextCommandId(), data = Gson().toJson(arm))
    }

    fun buildPanelDisarmCommand(arm: ArmData): CommandWebSocket {
        return CommandWebSocket("executePanelDisarm", getNextCommandId(), data = Gson().toJson(arm))
    }

    /**
     * Panic reuses ArmData with no bypasses; Gson skips null fields by default, so groups [1,2]
     * with no location serialize to data {"groups":[1,2]}.
     */
    fun buildPanelPanicCommand(groupIndexes: Array<Int>, location: Location? = null): CommandWebSocket {
        return CommandWebSocket("sendPanelPanic", getNextCommandId(), data = Gson().toJson(ArmData(groups = groupIndexes, location = location)))
    }

    /**
     * Each call takes a new id, so building the same arm twice yields two different commandIds.
     */
    fun buildPanelArmAway(arm: ArmData): String {
        return buildPanelArmAwayCommand(arm).command()
    }

    fun buildPanelArmStay(arm: ArmData): String {
        return buildPanelArmStayCommand(arm).command()
    }

    fun buildPanelDisarm(arm: ArmData): String {
        return buildPanelDisarmCommand(arm).command()
    }

    fun buildPanelPanic(groupIndexes: Array<Int>, location: Location? = null): String {
        return buildPanelPanicCommand(groupIndexes, location).command()
    }

    /**
     * Pre-increment returns the counter after adding one: 0 becomes 1, and 1 is returned.
     */
    private fun getNextCommandId(): Long = ++nextCommandId

    /**
     * Has no payload, so the result holds only client and commandId, e.g.
     * {"client":"scanWiFiAccessPoints","commandId":5}.
     */
    fun buildScanWiFiPoints(): String {
        return command("scanWiFiAccessPoints", getNextCommandId())
    }

    /**
     * Index 2 serializes to data {"index":2}.
     */
    fun buildExecuteRelayOn(index: Int): String {
        return command("executeRelayOn", getNextCommandId(), parameters = Gson().toJson(RelayToggle(index)))
    }

    fun buildExecuteRelayOff(index: Int): String {
        return command("executeRelayOff", getNextCommandId(), parameters = Gson().toJson(RelayToggle(index)))
    }

    /**
     * Bypasses [3,4] serialize to data {"bypasses":[3,4]}.
     */
    fun buildExecuteAddBypasses(bypasses: Array<Int>): String {
        return command("executeAddBypasses", getNextCommandId(), parameters = Gson().toJson(BypassData(bypasses)))
    }

    fun buildExecuteDismissBypasses(bypasses: Array<Int>): String {
        return command("executeDismissBypasses", getNextCommandId(), parameters = Gson().toJson(BypassData(bypasses)))
    }

    fun buildCloseWebSocket(): String {
        return command("closeWebSocket", getNextCommandId())
    }

    fun buildOpenPanelSession(panelData: OpenPanelSessionData): String {
        return command("openPanelSession", getNextCommandId(), parameters = Gson().toJson(panelData))
    }

    /**
     * The serial goes in as a bare JSON number rather than an object, e.g. serial 1234 gives
     * "data":1234.
     */
    fun buildClosePanelSession(serial: Long): String {
        return command("closePanelSession", getNextCommandId(), parameters = "$serial")
    }

    fun buildGetPanelUsers(serial: Long): String {
        return command("getPanelUsers", getNextCommandId(), parameters = "$serial")
    }

    fun updatePanelUser(user: AllowedUser): String {
        return command("updatePanelUser", getNextCommandId(), parameters = Gson().toJson(user))
    }

    /**
     * The index is also sent as a bare number, not wrapped in RelayToggle.
     */
    fun buildRemoveKeyfob(index: Int): String {
        return command("removeKeyFob", getNextCommandId(), parameters = "$index")
    }

    fun buildRemoveUser(user: AllowedUser): String {
        return command("removePanelUser", getNextCommandId(), parameters = Gson().toJson(user))
    }

    fun buildArmDisarmSubscription(notifyArmDisarm: NotifyArmDisarm): String {
        return command("subscribeOnPanel", getNextCommandId(), parameters = Gson().toJson(notifyArmDisarm))
    }

    fun buildUpdatePanel(panelStates: PanelPanelStates): String {
        return command("updatePanel", getNextCommandId(), parameters = Gson().toJson(panelStates))
    }

    fun buildUpdateSensor(sensor: SensorPanelStates): String {
        return command("updateSensor", getNextCommandId(), parameters = Gson().toJson(sensor))
    }

}
