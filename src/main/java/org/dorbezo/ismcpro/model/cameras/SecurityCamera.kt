/*
 * The shared base for cameras whose zones, keyed by panel serial, change through copies.
 */
package org.dorbezo.ismcpro.model.cameras

import androidx.annotation.Keep

@Keep
abstract class SecurityCamera {
    abstract val zones: Map<String, List<Int>>?

    abstract fun withUpdatedZones(panelSerial: Long, sensors: List<Int>): SecurityCamera
}
