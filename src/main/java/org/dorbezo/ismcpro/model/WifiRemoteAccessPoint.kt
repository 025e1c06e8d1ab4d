/*
 * A Wi-Fi access point reported remotely; in ascending order the selected network sorts last, then
 * points go by signal level, then by name ignoring case.
 */
package org.dorbezo.ismcpro.model

import com.google.gson.annotations.SerializedName
import java.util.Locale

data class WifiRemoteAccessPoint(
    @SerializedName("name")
    val name: String,
    @SerializedName("signal")
    val signalLevel: Int,

    @SerializedName("selected")
    val selected: Boolean
): Comparable<WifiRemoteAccessPoint> {
    override fun compareTo(o2: WifiRemoteAccessPoint): Int {
        return when {
            isCurrentWifi() -> 1
            o2.isCurrentWifi() -> -1
            // With signals 40 and 70 and neither point selected, the 40 point compares as -1 and
            // sorts first.
            signalLevel > o2.signalLevel -> 1
            signalLevel < o2.signalLevel -> -1
            else -> name.lowercase(Locale.getDefault()).compareTo(o2.name.lowercase(Locale.getDefault()))
        }
    }
    fun isCurrentWifi(): Boolean {
        return selected
    }
}
