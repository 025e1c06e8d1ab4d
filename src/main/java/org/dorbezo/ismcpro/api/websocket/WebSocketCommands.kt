/*
 * Constant command-name strings, grouped into session, panel, user, Wi-Fi scan, arming, panic,
 * bypass and relay commands. Some names do not match their values, so when you match a command,
 * search by the string value and not by the constant name.
 */
package org.dorbezo.ismcpro.api.websocket

object WebSocketCommands {

    const val OPEN_PANEL_SESSION = "openPanelSession"
    const val CLOSE_PANEL_SESSION = "closePanelSession"
    const val CLOSE_WEB_SOCKET = "closeWebSocket"
    const val UPDATE_PANEL = "updatePanel"
    /**
     * The value is subscribeOnPanel, which does not follow the constant's name.
     */
    const val NOTIFY_ARM_DISARM = "subscribeOnPanel"
    const val PANEL_STATES = "panelStateChanges"
    const val UPDATE_SENSOR = "updateSensor"
    const val REMOVE_KEYFOB = "removeKeyFob"
    const val GET_USERS_LIST = "getPanelUsers"
    const val UPDATE_USER = "updatePanelUser"
    const val REMOVE_USER = "removePanelUser"
    const val SCAN_WIFI_ACCESS_POINTS = "scanWiFiAccessPoints"

    //Panel commands
    const val PANEL_DISARM = "executePanelDisarm"
    const val PANEL_ARM_STAY = "executePanelArmStay"
    /**
     * The value has no Away suffix, unlike PANEL_ARM_STAY.
     */
    const val PANEL_ARM_AWAY = "executePanelArm"
    /**
     * This one starts with send rather than execute, unlike the other panel commands.
     */
    const val PANEL_PANIC = "sendPanelPanic"

    //Bypass commands
    const val EXECUTE_ADD_BYPASSES = "executeAddBypasses"
    const val EXECUTE_DISMISS_BYPASSES = "executeDismissBypasses"

    //Zwave Z-Flex relay
    const val EXECUTE_RELAY_ON = "executeRelayOn"
    const val EXECUTE_RELAY_OFF = "executeRelayOff"


}
