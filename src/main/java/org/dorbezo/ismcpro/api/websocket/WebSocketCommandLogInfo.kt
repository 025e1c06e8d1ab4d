/*
 * One socket log entry, turned into JSON by the listener; only commandBody and timeSent need
 * values.
 */
package org.dorbezo.ismcpro.api.websocket

data class WebSocketCommandLogInfo(
    val commandBody: String?,
    val timeSent: Long,
    val number: Int? = null,
    val url: String? = null,
    val executionTime: Long? = null,
    val responseBody: String? = null,
    val description: String? = null
)
