/*
 * Gson body for a push subscription, carrying the language, a phone token and a device
 * description.
 */
package org.dorbezo.ismcpro.model.push

import android.os.Build

import com.google.gson.annotations.SerializedName

data class SubscribeRequest(
    @SerializedName("language") val language: String,
    @SerializedName("phoneToken") val phoneToken: String,
    @SerializedName("phoneInfo") val phoneInfo: String = clientInfoDynamic
) {
    companion object {
        /**
         * A getter, so the OS version, manufacturer and model are read again on every access.
         */
        val clientInfoDynamic: String
            get() = "Android ${Build.VERSION.RELEASE} 7940 ${Build.MANUFACTURER} ${Build.MODEL}"
    }
}
