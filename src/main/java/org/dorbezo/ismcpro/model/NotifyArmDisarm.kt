/*
 * Immutable Gson-mapped payload carrying a serial, messaging token, client info and arm/disarm
 * flag, all required, plus notifyAlarm, which is optional and defaults to null when omitted.
 */
package org.dorbezo.ismcpro.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class NotifyArmDisarm(

    @field:SerializedName("serial")
    val serial: Long,

    @field:SerializedName("firebaseCloudMessagingToken")
    val firebaseCloudMessagingToken: String,

    @field:SerializedName("clientInfo")
    val clientInfo: String,

    @field:SerializedName("notifyArmDisarm")
    val notifyArmDisarm: Boolean,

    @field:SerializedName("notifyAlarm")
    val notifyAlarm: Boolean? = null,
)
