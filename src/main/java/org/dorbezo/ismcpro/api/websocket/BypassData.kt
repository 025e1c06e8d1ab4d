/*
 * Wraps bypass indexes as a bypasses JSON object for the add and dismiss bypass commands.
 */
package org.dorbezo.ismcpro.api.websocket

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BypassData(@SerializedName("bypasses") val bypasses: Array<Int>)
