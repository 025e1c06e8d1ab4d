/*
 * A Gson-mapped camera with mutable fields, holding a device serial, a play token and a list of
 * channels. Raw status strings map to enum states by exact, case-sensitive match, so "Online"
 * counts as offline. workingChannelId uses each channel's mapped state to choose a channel.
 */
package org.dorbezo.ismcpro.model.dahua

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import org.dorbezo.ismcpro.model.NamedCamera

@Keep
data class DahuaImouCamera(
    @SerializedName(value = "name")
    var name: String? = null,
    @SerializedName(value = "status")
    var status: String? = null,
    @SerializedName(value = "deviceId")
    var deviceSerial: String? = null,
    @SerializedName(value = "channels")
    var channels: List<Channel>? = null,
    @SerializedName(value = "playToken")
    var playToken: String? = null
) : NamedCamera {
    /**
     * A null name becomes an empty string.
     */
    override val cameraName: String
        get() = name.orEmpty()

    /**
     * Each field may be null when its JSON key is absent.
     */
    @Keep
    data class Channel(
        @SerializedName(value = "channelId")
        val channelId: String?,
        @SerializedName(value = "channelName")
        val channelName: String?,
        @SerializedName(value = "status")
        val status: String?
    ) {
        // Unknown or missing status values are treated as offline.
        val channelStatus: DahuaChannelStatus
            get() = DahuaChannelStatus.values().firstOrNull { it.value == status }
                ?: DahuaChannelStatus.Offline
    }

    // Unknown or missing status values are treated as offline.
    val deviceStatus: DahuaDeviceStatus
        get() = DahuaDeviceStatus.values().firstOrNull { it.value == status }
            ?: DahuaDeviceStatus.Offline

    /**
     * Returns the first online channel's id, so channels offline "0" and then online "1" give "1".
     * The result is null when channels is null or empty, when no channel is online, or when that
     * channel's id is null.
     */
    val workingChannelId: String?
        get() = channels?.firstOrNull { it.channelStatus == DahuaChannelStatus.Online }?.channelId
}
