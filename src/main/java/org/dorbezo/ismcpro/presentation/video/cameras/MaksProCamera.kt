/*
 * Common shape for cameras tied to a user login and panel serial, with a copy method that returns
 * the interface type.
 */
package org.dorbezo.ismcpro.presentation.video.cameras

import java.util.HashSet
import java.util.UUID

interface MaksProCamera {
    var userLogin: String
    var panelSerial: Long
    var id: UUID
    var name: String
    var boundSensors: HashSet<Int>
    fun copy(): MaksProCamera
}
