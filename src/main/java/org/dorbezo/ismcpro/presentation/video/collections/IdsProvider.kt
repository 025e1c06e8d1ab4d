/*
 * Hands out camera ids counting up from 0, and reset restarts them.
 */
package org.dorbezo.ismcpro.presentation.video.collections

object IdsProvider {
    private var lastCameraFreeId = -1

    val cameraFreeId: Int
        get() = ++lastCameraFreeId

    fun reset() {
        lastCameraFreeId = -1
    }
}
