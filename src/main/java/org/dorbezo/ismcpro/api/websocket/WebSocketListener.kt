/*
 * Receives OkHttp socket callbacks, logs them, and copies the connection state into the
 * WebSocketManager instance it was given. The open, closing and failure callbacks set
 * isWebSocketConnected, then push a WebSocketEventContainer onto that instance's
 * webSocketLifecycleSubscription. A 4001 close also calls the manager's companion closeWebSocket.
 * Each incoming text goes to WebsocketExecutionTracker when it carries a readable commandId, and
 * always goes to actionOnMessage.
 */
package org.dorbezo.ismcpro.api.websocket

import android.util.Log
import com.google.gson.JsonObject
import java.util.concurrent.TimeUnit
import okhttp3.Response
import okhttp3.WebSocket
import org.dorbezo.ismcpro.utils.JsonUtil

class WebSocketListener(private val webSocketManager: WebSocketManager, val actionOnMessage: (String) -> Unit) :
    okhttp3.WebSocketListener() {

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        Log.i(TAG, "Closing webSocket: $code / $reason")
        Log.i(
            "Socket",
            JsonUtil.toJson(
                WebSocketCommandLogInfo(
                    commandBody = null,
                    timeSent = TimeUnit.NANOSECONDS.toMillis(System.nanoTime()),
                    description = "Closing webSocket: $code / $reason",
                    url = WebSocketManager.currentPanelNodeAddress
                )
            )
        )

        webSocketManager.isWebSocketConnected = false
        // The flag is cleared before publishing, so subscribers that read isWebSocketConnected
        // already see false.
        webSocketManager.webSocketLifecycleSubscription.onNext(WebSocketEventContainer(WebSocketLifecycleEvent.Close, code))
        // A 4001 code is treated as a server abort; the isWebsocketClosed check skips
        // closeWebSocket when the manager has already marked the socket closed.
        if (code == 4001 && !WebSocketManager.isWebsocketClosed) {
            WebSocketManager.closeWebSocket("Connection aborted by server")
        }
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        Log.e(TAG, "Error : " + t.message + ", response: " + response + ", socket: " + webSocket, t)
        Log.i(
            "Socket",
            JsonUtil.toJson(
                WebSocketCommandLogInfo(
                    commandBody = null,
                    timeSent = TimeUnit.NANOSECONDS.toMillis(System.nanoTime()),
                    description = "Error : ${t.message + ", response: " + response}",
                    url = WebSocketManager.currentPanelNodeAddress
                )
            )

        )
        webSocketManager.isWebSocketConnected = false
        // A failure has no close code, so Close is published with null.
        webSocketManager.webSocketLifecycleSubscription.onNext(WebSocketEventContainer(WebSocketLifecycleEvent.Close, null))
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        Log.i(TAG, "Received $text")

        try {
            val commandId =
                JsonUtil.fromJsonNullable(text, JsonObject::class.java)?.get("commandId")?.asInt
            // The !! or asInt throws when the text is not JSON, has no commandId, or has a
            // non-numeric one. The empty catch swallows this, so such messages skip the tracker
            // but still reach actionOnMessage.
            WebsocketExecutionTracker.checkReceivedMessage(commandId!!, text)
        } catch (ignore: Exception) {
        }

        actionOnMessage.invoke(text)
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        Log.i(TAG, "WebSocket opened")
        super.onOpen(webSocket, response)
        // Set before publishing Open, so subscribers see the socket as connected.
        webSocketManager.isWebSocketConnected = true
        webSocketManager.webSocketLifecycleSubscription.onNext(WebSocketEventContainer(WebSocketLifecycleEvent.Open, null))
    }

    companion object {
        private const val TAG = "WebSocketListener"

    }

}
