/*
 * Camera reached through a link string. Its name ordering and interface copy match DahuaCamera.
 */
package org.dorbezo.ismcpro.presentation.video.cameras

import java.io.Serializable
import java.util.HashSet
import java.util.UUID

data class RtspCamera(
    override var userLogin: String = "",
    override var panelSerial: Long = 0,
    override var id: UUID = UUID.randomUUID(),
    override var name: String = "",
    override var boundSensors: HashSet<Int> = HashSet(),
    var link: String = ""
) : MaksProCamera, Comparable<MaksProCamera>, Serializable {
    override fun compareTo(other: MaksProCamera): Int {
        return name.compareTo(other.name)
    }

    /**
     * The new camera keeps the same id and shares this boundSensors set, so changing one camera's
     * sensors changes the other's.
     */
    override fun copy(): MaksProCamera {
        return RtspCamera(userLogin, panelSerial, id, name, boundSensors, link)
    }

}
