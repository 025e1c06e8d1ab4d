/*
 * Holds a command name, a numeric id and optional pre-serialized JSON data, and renders them as
 * the envelope text sent over the socket.
 */
package org.dorbezo.ismcpro.api.websocket

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CommandWebSocket(
    @SerializedName("client") val client: String,
    @SerializedName("commandId") val commandId: Long,
    @SerializedName("data") val data: String?
) {
    fun command(): String {
        // Client and data go in unescaped and data is not quoted, so data must already be JSON;
        // when data is null the data key is left out, e.g. client x with id 3 gives
        // {"client":"x","commandId":3}.
        return """{"client":"$client","commandId":$commandId${data?.let { ""","data":$it}""" } ?: """}""" }"""
    }
}
