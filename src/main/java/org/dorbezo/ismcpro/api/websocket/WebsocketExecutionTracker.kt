/*
 * Matches each sent websocket command with its response by command number and logs the round trip.
 * trackSentCommand stores a command with its nanoTime send time. checkReceivedMessage removes the
 * matching entry and logs it as JSON with executionTime and responseBody added.
 * isOpenPanelSessionPending reports whether any openPanelSession command is still unanswered. Old
 * entries are purged only when tracking or that check runs.
 */
package org.dorbezo.ismcpro.api.websocket

import android.util.Log
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import org.dorbezo.ismcpro.utils.JsonUtil

object WebsocketExecutionTracker {
    const val TAG = "Socket"
    private const val staleCommandsAgeSeconds = 120
    private const val staleOpenPanelSessionCommandsAgeSeconds = 30
    private val sentCommands = ConcurrentHashMap<Int, WebSocketCommandLogInfo>()

    private fun cleanUpStaleCommands() {
        val now = System.nanoTime()
        val expiredCommands = sentCommands.filter {
            // toSeconds truncates, so an entry 120.9 s old counts as 120 and stays until it
            // reaches 121 s.
            val ageSeconds = TimeUnit.NANOSECONDS.toSeconds(now - it.value.timeSent)
            ageSeconds > staleCommandsAgeSeconds
        }
        expiredCommands.forEach { sentCommands.remove(it.key) }
    }

    private fun cleanUpStaleOpenPanelSessionCommands() {
        val now = System.nanoTime()
        val expiredCommands = sentCommands.filter {
            val ageSeconds = TimeUnit.NANOSECONDS.toSeconds(now - it.value.timeSent)
            ageSeconds > staleOpenPanelSessionCommandsAgeSeconds && it.value.commandBody?.contains("openPanelSession") == true
        }
        expiredCommands.forEach { sentCommands.remove(it.key) }
    }

    /**
     * A reused command number overwrites the earlier entry.
     */
    fun trackSentCommand(commandNumber: Int, commandBody: String, url: String) {
        cleanUpStaleCommands()
        // Record in the map for response correlation
        sentCommands[commandNumber] = WebSocketCommandLogInfo(commandBody, System.nanoTime(), commandNumber, url)
    }

    fun checkReceivedMessage(commandNumber: Int, messageBody: String?) {
        // Because the entry is removed, a repeated response for the same number is not logged, and
        // neither is a response that was never tracked.
        val commandInfo = sentCommands.remove(commandNumber)

        if (commandInfo != null) {
            val triggerTimeMillis = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - commandInfo.timeSent)
            Log.i(TAG, JsonUtil.toJson(
                commandInfo.copy(
                    executionTime = triggerTimeMillis,
                    responseBody = messageBody
                )
            ))
        }
    }

    fun isOpenPanelSessionPending(): Boolean {
        cleanUpStaleOpenPanelSessionCommands()
        return sentCommands.any {
            it.value.commandBody?.contains("openPanelSession") ?: false
        }
    }
}
