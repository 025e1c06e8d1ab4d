/*
 * Older camera record with no userLogin or panelSerial, keeping a link string and a CameraType to
 * tell RTSP from Dahua.
 */
package org.dorbezo.ismcpro.presentation.video.cameras

import java.io.Serializable
import java.util.HashSet
import java.util.UUID

data class LegacyCamera(
    var id: UUID = UUID.randomUUID(),
    var name: String = "",
    var boundSensors: HashSet<Int> = HashSet(),
    var link: String = "",
    var type: CameraType = CameraType.RTSP
) : Serializable
