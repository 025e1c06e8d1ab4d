/*
 * Keeps one OkHttp WebSocket open to the panel node chosen by the current DNS name, and sends JSON
 * commands over it. sendDataWebSocket sends only when the socket exists and still points at the
 * current node address. Otherwise it fetches an auth token, builds a new client and socket through
 * createWebSocketSession, and tries the send again. Incoming messages pass from the listener to
 * WebSocketMessageHandler. Changing the DNS name or calling closeWebSocket tears the socket down,
 * so the next send reconnects.
 */
package org.dorbezo.ismcpro.api.websocket

import android.util.Log
import com.google.gson.JsonObject
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import org.dorbezo.ismcpro.api.ServerInfo
import org.dorbezo.ismcpro.data.PanelSessionManager
import org.dorbezo.ismcpro.model.OpenPanelSessionData
import org.dorbezo.ismcpro.presentation.history.events.AuthorizedUser
import org.dorbezo.ismcpro.utils.JsonUtil
import org.dorbezo.ismcpro.utils.Timeouts

object WebSocketManager {
    private const val NORMAL_CLOSURE_STATUS = 1000
    private const val TAG = "WebSocketManager"
    // Error code used locally when a command gets no reply in time (feature_error_code_311).
    const val SERVER_TIMEOUT = "311"

    private var okHttpClient: OkHttpClient? = null
    private var webSocket: WebSocket? = null
    var isWebSocketConnected = false

    val webSocketLifecycleSubscription: Subject<WebSocketEventContainer> =
        PublishSubject.create()

    private var currentDns: String? = null

    /**
     * Evaluated once at initialization, while currentDns is still null, so it starts as the
     * default panel node address; createWebSocketSession later sets it to the address each new
     * socket actually uses.
     */
    private var currentConnectionAddress = currentPanelNodeAddress

    var currentSessionType = OpenPanelSessionData.SessionType.Control
        private set

    val isWebsocketClosed
        get() = webSocket == null

    /**
     * Derived on every read: ServerInfo.panelNodeAddressDefault while no DNS name is set,
     * otherwise the address ServerInfo builds from that name.
     */
    val currentPanelNodeAddress
        get() = currentDns.let {
            if (it == null) ServerInfo.panelNodeAddressDefault
            else ServerInfo.getPanelAddress(it)
        }

    /**
     * Closes the socket only when a previous non-null name is replaced by a different one: null to
     * A or A to A keeps it open, while A to B or A to null closes it.
     */
    fun setCurrentDns(dnsName: String?) {
        currentDns.let {
            if (it != null && it != dnsName)
                closeWebSocket("Changing panel node")
        }
        currentDns = dnsName
    }

    /**
     * Neither switch touches the socket directly; each only records the session type and hands
     * over to PanelSessionManager.
     */
    fun switchToControlSession() {
        currentSessionType = OpenPanelSessionData.SessionType.Control
        PanelSessionManager.continuePanelSessionWithSelectedPanel()
    }

    fun switchToSetupSession() {
        currentSessionType = OpenPanelSessionData.SessionType.Setup
        PanelSessionManager.continuePanelSessionWithSelectedPanel()
    }

    private fun isCurrentConnectionCorrect(): Boolean {
        return currentConnectionAddress == currentPanelNodeAddress
    }

    /**
     * Returns true when the command went out on the current socket, and also whenever a reconnect
     * was started; countOfTries grows by one on each reconnect pass.
     */
    fun sendDataWebSocket(command: String, countOfTries: Int = 0): Boolean {
        // The address is checked first, so a command is never sent on the old node's socket too.
        if (isCurrentConnectionCorrect() && webSocket?.send(command) == true) {
            try {
                val commandJsonObject = JsonUtil.fromJsonNullable(command, JsonObject::class.java)
                // A command without a numeric commandId throws here; the exception is caught
                // below, so the command still counts as sent, only untracked.
                val commandId = commandJsonObject?.get("commandId")?.asInt!!
                // The tracker records the id together with the node address the command was sent
                // to.
                WebsocketExecutionTracker.trackSentCommand(
                    commandId,
                    command,
                    currentConnectionAddress
                )
            } catch (e: Exception) {
                Log.e(TAG, "Failed to track sent command", e)
            }
            Log.i(TAG, "Send : $command")
            return true
        } else {
            Log.i("LifecycleTestWebSocket", "Websocket not send command")
            // Covers a missing socket, a failed send, and a socket left on an outdated node
            // address.
            return openWebSocketAndSendCommand(command, countOfTries = countOfTries)
        }
    }

    internal fun createWebSocketSession(authToken: String) {
        // Closes the previous socket and stops the previous client's dispatcher threads before a
        // fresh client replaces it.
        webSocket?.close(NORMAL_CLOSURE_STATUS, "Opening new session")
        okHttpClient?.dispatcher?.executorService?.shutdownNow()
        okHttpClient = initOkHttpClient()
        // Recorded before connecting, so isCurrentConnectionCorrect stays true for this socket
        // until the DNS name changes.
        currentConnectionAddress = currentPanelNodeAddress
        val request = Request.Builder()
            .url(currentConnectionAddress)
            .addHeader("Authorization", authToken)
            .build()
        // Every message the listener passes on is parsed by
        // WebSocketMessageHandler.sessionMessage.
        val widgetListener = WebSocketListener(this) {
            WebSocketMessageHandler.sessionMessage(it)
        }
        webSocket = okHttpClient?.newWebSocket(request, widgetListener)
    }

    private fun initOkHttpClient(): OkHttpClient {
        // All three timeouts share Timeouts.NETWORKING_TIMEOUT_SEC; the 15-second ping interval
        // makes OkHttp send pings and fail the socket if the peer stops answering them.
        return OkHttpClient.Builder()
            .readTimeout(Timeouts.NETWORKING_TIMEOUT_SEC, TimeUnit.SECONDS)
            .writeTimeout(Timeouts.NETWORKING_TIMEOUT_SEC, TimeUnit.SECONDS)
            .connectTimeout(Timeouts.NETWORKING_TIMEOUT_SEC, TimeUnit.SECONDS)
            .pingInterval(15, TimeUnit.SECONDS)
            .build()
    }

    /**
     * The returned true ignores the outcome of the resend inside the token callback; that resend
     * goes through sendDataWebSocket again, so a fresh socket that cannot send starts another
     * reconnect pass.
     */
    private fun openWebSocketAndSendCommand(command: String, countOfTries: Int): Boolean {
        Log.i("LifecycleTestWebSocket", "Websocket create with email= " + AuthorizedUser.email)
        AuthorizedUser.getToken { token ->
            Log.i("LifecycleTestWebSocket", "Websocket created")
            createWebSocketSession(token)
            sendDataWebSocket(command, countOfTries + 1)
        }
        return true
    }

    /**
     * Nulls webSocket so isWebsocketClosed reports true and the next sendDataWebSocket reconnects;
     * the client object stays, but its dispatcher threads are stopped and createWebSocketSession
     * replaces it.
     */
    fun closeWebSocket(reason: String) {
        Log.i("LifecycleTestWebSocket", "Websocket close")
        Log.i(TAG, "WebSocket session closed with this reason: $reason")
        webSocket?.close(NORMAL_CLOSURE_STATUS, reason)
        okHttpClient?.dispatcher?.executorService?.shutdownNow()
        webSocket = null
    }
    
}
