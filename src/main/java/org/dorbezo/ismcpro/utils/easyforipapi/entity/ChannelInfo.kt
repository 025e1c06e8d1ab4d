package org.dorbezo.ismcpro.utils.easyforipapi.entity

import java.io.Serializable

/**
 * One channel of a cloud camera; deviceCode is the camera's serial.
 */
data class ChannelInfo(
    val deviceCode: String?,
    val channelId: String?,
    val name: String?
) : Serializable
