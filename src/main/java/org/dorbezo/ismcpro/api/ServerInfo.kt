/*
 * Picks the address of each backend service for the development or production server type, with
 * all state in mutable fields of one process-wide object. Account and event services use ordered
 * lists that callers index by attempt number, getting null past the end. The refresh methods
 * rebuild those lists from Preferences and put the last reachable address first. switchServer
 * saves the type, then refreshes the lists and reassigns the single-address fields. Every getter
 * except the Debug ones passes its address through routed.
 */
package org.dorbezo.ismcpro.api

import android.content.Context
import org.dorbezo.ismcpro.presentation.Preferences

object ServerInfo {
    private const val isProdDefault = true
    private const val PROD_SERVER_ACCOUNT_a = "https://account.service.example:10001"
    private const val PROD_SERVER_ACCOUNT_b = "https://account-secondary.service.example:10001"
    private val PROD_SERVER_ACCOUNT_ARRAY = arrayOf(PROD_SERVER_ACCOUNT_a, PROD_SERVER_ACCOUNT_b)
    private const val PROD_SERVER_EVENTS_a = "https://events.service.example:44121"
    private const val PROD_SERVER_EVENTS_b = "https://events-secondary.service.example:44121"
    private val PROD_SERVER_EVENTS_ARRAY = arrayOf(PROD_SERVER_EVENTS_a, PROD_SERVER_EVENTS_b)
    private const val DEV_SERVER_ACCOUNT_a = "https://devaccount.service.example:10001"
    private const val DEV_SERVER_ACCOUNT_b =
        "https://devaccount-secondary.service.example:10001"
    private val DEV_SERVER_ACCOUNT_ARRAY = arrayOf(DEV_SERVER_ACCOUNT_a, DEV_SERVER_ACCOUNT_b)
    private const val DEV_SERVER_EVENTS_a = "https://devevents.service.example:44121"
    private const val DEV_SERVER_EVENTS_b = "https://devevents-secondary.service.example:44121"
    private val DEV_SERVER_EVENTS_ARRAY = arrayOf(DEV_SERVER_EVENTS_a, DEV_SERVER_EVENTS_b)
    /**
     * Starts as the production list and changes only through refreshAccountServersList, which
     * switchServer also calls.
     */
    private var currentServerAccountArray: Array<String> = PROD_SERVER_ACCOUNT_ARRAY
    private var currentServerEventArray: Array<String> = PROD_SERVER_EVENTS_ARRAY
    private const val DEV_SERVER_INTEGRATION = "https://devintegration.service.example:8443"
    private const val PROD_SERVER_INTEGRATION = "https://devintegration.service.example:8443"
    private const val DEV_SERVER_DISCOVERY = "https://devdiscovery.service.example:8080"
    private const val PROD_SERVER_DISCOVERY = "https://discovery.service.example:8080"
    private const val DEV_SERVER_STATISTIC = "https://devstatistic.service.example:8080"
    private const val PROD_SERVER_STATISTIC = "https://statistic.service.example:8080"

    private const val PROD_SERVER_PANEL_NODE_DEFAULT = "wss://panel.service.example:50100"
    private const val DEV_SERVER_PANEL_NODE_DEFAULT = "wss://devpanel.service.example:50100"
    private const val DEV_SERVER_NOTY = "https://devnoty.service.example:13751"
    private const val PROD_SERVER_NOTY = "https://noty.service.example:13751"
    private const val DEV_SERVER_FILES = "https://devfirmware.service.example:8443"
    private const val PROD_SERVER_FILES = "https://firmware.service.example:8443"
    private const val SERVER_DAHUA = "https://openapi.easy4ip.com:443"
    const val SERVER_DAHUA_HOST = "openapi.easy4ip.com:443"


    /**
     * These start on the production values and are reassigned only by switchToDev or switchToProd.
     * currentServerDahua is never reassigned.
     */
    private var currentServerIntegration = PROD_SERVER_INTEGRATION
    private var currentServerDiscovery = PROD_SERVER_DISCOVERY
    private var currentServerStatistic = PROD_SERVER_STATISTIC
    private var currentDefaultPanelNode = PROD_SERVER_PANEL_NODE_DEFAULT
    private var currentServerNoty = PROD_SERVER_NOTY
    private var currentServerFiles = PROD_SERVER_FILES
    private var currentServerDahua = SERVER_DAHUA


    /**
     * The one setting that points every address here, the panel websocket included, at another
     * server, such as the stand-in cloud: the system property "ismcpro.server", a base address
     * like http://127.0.0.1:8080. Each address keeps its path; unset, the addresses stay.
     * "ismcpro.server.<host>" points one host of the lists elsewhere (a second server).
     */
    private fun routed(address: String): String {
        val host = address.substringAfter("://").substringBefore('/').substringBefore(':')
        // A per-host property takes priority over the global one. If neither is set, the address
        // is returned unchanged.
        val server = System.getProperty("ismcpro.server.$host") ?: System.getProperty("ismcpro.server") ?: return address
        val rest = address.substringAfter("://")
        // The path starts at the first slash after the scheme: "account.service.example:10001/"
        // gives "/", and a rest with no slash gives "".
        val path = if ('/' in rest) rest.substring(rest.indexOf('/')) else ""
        return (if (address.startsWith("ws")) server.replaceFirst("http", "ws") else server) + path
    }

    /**
     * addressNumber is an attempt index starting at 0. Only the upper bound is checked, so callers
     * must not pass a negative number. The trailing "/" gives routed a path to keep.
     */
    fun getAccountServerAddress(addressNumber: Int): String? {
        return if (addressNumber >= currentServerAccountArray.size) null
        else routed(currentServerAccountArray[addressNumber] + "/")
    }

    /**
     * Returns the raw list entry, with no trailing slash and no routing applied.
     */
    fun getAccountServerAddressDebug(addressNumber: Int): String? {
        return if (addressNumber >= currentServerAccountArray.size) null
        else currentServerAccountArray[addressNumber]
    }

    val dahuaServerAddress: String
        get() = routed(currentServerDahua + "/")

    val discoveryServerAddress: String
        get() = routed(currentServerDiscovery + "/")

    fun getEventServerAddress(addressNumber: Int): String? {
        return if (addressNumber >= currentServerEventArray.size) null
        else routed(currentServerEventArray[addressNumber] + "/")
    }

    fun getEventServerAddressDebug(addressNumber: Int): String? {
        return if (addressNumber >= currentServerEventArray.size) null
        else currentServerEventArray[addressNumber]
    }

    val fileServerAddress: String
        get() = routed(currentServerFiles + "/")

    val integrationServerAddress: String
        get() = routed(currentServerIntegration + "/")

    val notyServerAddress: String
        get() = routed(currentServerNoty + "/")

    /**
     * Reads the server type from Preferences on each call instead of the in-memory field, so the
     * result does not depend on switchServer having run in this process. Unlike notyServerAddress,
     * no trailing slash is added.
     */
    fun getNotyServerAddressInBackground(context: Context): String {
        return routed(when(Preferences(context).serverType){
            ServerType.DEVELOPER->DEV_SERVER_NOTY
            else-> PROD_SERVER_NOTY
        })

    }

    /**
     * The caller's dnsName becomes the host, so an "ismcpro.server.<dnsName>" property can
     * redirect this one panel.
     */
    fun getPanelAddress(dnsName: String): String {
        return routed("wss://${dnsName}:50100/api1")
    }

    val panelNodeAddressDefault: String
        get() = routed(currentDefaultPanelNode + "/api1")

    val statisticServerAddress: String
        get() = routed(currentServerStatistic + "/")

    /**
     * Rebuilds the list from the saved type on every call, so earlier prepends do not pile up.
     */
    fun refreshAccountServersList(context: Context) {
        currentServerAccountArray = if (Preferences(context).serverType == ServerType.PRODUCTION) {
            PROD_SERVER_ACCOUNT_ARRAY
        } else
            DEV_SERVER_ACCOUNT_ARRAY

        val connection =
            Preferences(context).lastAvailableServerConnection(ServerFunction.ACCOUNT)
        if (connection != null) {
            // The saved address is prepended only if it belongs to the current type's list. The
            // list then holds it twice: for a saved secondary address, [b, a, b], size 3.
            if (connection.serverAddress in currentServerAccountArray) {
                // connection with selected server exist, put it to the top of list of servers to try
                val newArray =
                    arrayOf(connection.serverAddress).plus(currentServerAccountArray)
                currentServerAccountArray = newArray
            }
        }
    }

    fun refreshEventServersList(context: Context) {

        currentServerEventArray = if (Preferences(context).serverType == ServerType.PRODUCTION) {
            PROD_SERVER_EVENTS_ARRAY
        } else
            DEV_SERVER_EVENTS_ARRAY

        val connection =
            Preferences(context).lastAvailableServerConnection(ServerFunction.EVENT)

        // Same rule as for accounts: an address saved for the other server type is ignored.
        if (connection != null && connection.serverAddress in currentServerEventArray) {
            // connection with selected server exist, put it to the top of list of servers to try
            val newArray =
                arrayOf(connection.serverAddress).plus(currentServerEventArray)
            currentServerEventArray = newArray
        }

    }

    /**
     * The when covers both enum values, so every ServerType leads to a full switch.
     */
    fun switchServer(context: Context, serverType: ServerType) {
        when (serverType) {
            ServerType.DEVELOPER -> switchToDev(context)
            ServerType.PRODUCTION -> switchToProd(context)
        }
    }

    private fun switchToDev(context: Context) {
        // The type must be saved first, because the refresh calls read it back from Preferences to
        // choose the lists.
        saveState(context, ServerType.DEVELOPER)
        refreshAccountServersList(context)
        refreshEventServersList(context)

        currentServerIntegration = DEV_SERVER_INTEGRATION
        currentServerDiscovery = DEV_SERVER_DISCOVERY
        currentServerStatistic = DEV_SERVER_STATISTIC
        currentServerNoty = DEV_SERVER_NOTY
        currentDefaultPanelNode = DEV_SERVER_PANEL_NODE_DEFAULT
        currentServerFiles = DEV_SERVER_FILES
    }

    private fun switchToProd(context: Context) {
        saveState(context, ServerType.PRODUCTION)
        refreshAccountServersList(context)
        refreshEventServersList(context)

        currentServerIntegration = DEV_SERVER_INTEGRATION
        currentServerDiscovery = PROD_SERVER_DISCOVERY
        currentServerNoty = PROD_SERVER_NOTY
        currentServerStatistic = PROD_SERVER_STATISTIC
        currentDefaultPanelNode = PROD_SERVER_PANEL_NODE_DEFAULT
        currentServerFiles = PROD_SERVER_FILES
    }

    /**
     * Each call makes a new Preferences wrapper, so the value is shared only through whatever
     * storage it writes to.
     */
    private fun saveState(context: Context, type: ServerType) {
        Preferences(context).serverType = type
    }
}
