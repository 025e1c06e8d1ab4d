/*
 * Names custom preference kinds, each paired with a fixed integer code.
 */
package org.dorbezo.ismcpro.model

enum class CustomPreferencesTypes(val value: Int) {
    GroupImage(2),
    RTSPCamera(3),
    DahuaCamera(4)
}
