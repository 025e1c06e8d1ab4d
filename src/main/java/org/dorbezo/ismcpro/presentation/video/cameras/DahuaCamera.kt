/*
 * Camera of the Dahua kind, holding an optional ChannelInfo. It sorts by name and can be copied
 * through the MaksProCamera interface.
 */
package org.dorbezo.ismcpro.presentation.video.cameras

import org.dorbezo.ismcpro.utils.easyforipapi.entity.ChannelInfo
import java.io.Serializable
import java.util.HashSet
import java.util.UUID

data class DahuaCamera(
    override var userLogin: String = "",
    override var panelSerial: Long = 0,
    override var id: UUID = UUID.randomUUID(),
    override var name: String = "",
    override var boundSensors: HashSet<Int> = HashSet(),
    var channelInfo: ChannelInfo? = null
) : MaksProCamera, Comparable<MaksProCamera>, Serializable {
    /**
     * Uses case-sensitive String ordering, so "Zeta" sorts before "alpha".
     */
    override fun compareTo(other: MaksProCamera): Int {
        return name.compareTo(other.name)
    }

    /**
     * The copy is shallow: it shares this camera's boundSensors set and ChannelInfo object.
     */
    override fun copy(): MaksProCamera {
        return DahuaCamera(userLogin, panelSerial, id, name, boundSensors, channelInfo)
    }

}
