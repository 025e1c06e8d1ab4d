/*
 * Holds one server address, read from or written to the JSON key "server_address" by Gson.
 */
package org.dorbezo.ismcpro.api

import com.google.gson.annotations.SerializedName

data class SuccessfulConnection(
    @SerializedName("server_address") val serverAddress: String
)
