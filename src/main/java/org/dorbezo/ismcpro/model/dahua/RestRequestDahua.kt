/*
 * Wraps any params payload in an envelope with a signed system block and a random request id, and
 * constructRestRequest builds the whole envelope in one call.
 */
package org.dorbezo.ismcpro.model.dahua

import com.google.gson.annotations.SerializedName
import java.util.UUID
import org.dorbezo.ismcpro.utils.PasswordCrypt

data class RestRequestDahua<T>(
    @SerializedName("system") val system: SystemInfo,
    @SerializedName("id") val id: String,
    @SerializedName("params") val params: T? = null
) {
    data class SystemInfo(
        @SerializedName("ver") val ver: String,
        @SerializedName("appId") val appId: String,
        @SerializedName("sign") val sign: String,
        @SerializedName("time") val time: Long,
        @SerializedName("nonce") val nonce: String
    )

    companion object {
        fun <T> constructRestRequest(
            appId: String,
            appSecret: String,
            params: T
        ): RestRequestDahua<T> {
            // Seconds, not milliseconds; the same value goes into both the signed text and the
            // time field, so the two match.
            val currentTimeSeconds = System.currentTimeMillis() / 1000
            val randomNonce = UUID.randomUUID().toString()
            val id = UUID.randomUUID().toString()

            // The signed text joins time, nonce and secret in this fixed order and format; only
            // the output of encryptPassword is stored, and the secret itself goes into no field.
            val sign = "time:$currentTimeSeconds,nonce:$randomNonce,appSecret:$appSecret"
            val signMD5 = PasswordCrypt.encryptPassword(sign.trim())

            val system = SystemInfo(
                ver = "1.0",
                appId = appId,
                sign = signMD5,
                time = currentTimeSeconds,
                nonce = randomNonce
            )

            return RestRequestDahua<T>(system, id, params)
        }
    }
}
