/*
 * Device states, each paired with the exact string matched against the camera's status.
 */
package org.dorbezo.ismcpro.model.dahua

enum class DahuaDeviceStatus(val value: String) {
    Online("online"),
    Offline("offline")
}
