/*
 * Relay index wrapped as an index JSON object for the relay on and off commands.
 */
package org.dorbezo.ismcpro.api.websocket

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RelayToggle(@SerializedName("index") val index: Int)
