/*
 * Gson model of push settings for one panel; Gson by default leaves null flags out of the JSON.
 */
package org.dorbezo.ismcpro.model.push

import com.google.gson.annotations.SerializedName

data class SubscriptionSettings(
    @SerializedName("armDisarmPushesEnabled") val armDisarmPushesEnabled: Boolean? = null,
    @SerializedName("alarmPushesEnabled") val alarmPushesEnabled: Boolean? = null,
    @SerializedName("panelSerial") val panelSerial: Long
)
