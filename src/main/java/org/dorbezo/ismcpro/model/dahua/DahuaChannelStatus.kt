/*
 * Channel states, each paired with the exact string matched against a channel's status.
 */
package org.dorbezo.ismcpro.model.dahua

enum class DahuaChannelStatus(val value: String) {
    Online("online"),
    Offline("offline")
}
