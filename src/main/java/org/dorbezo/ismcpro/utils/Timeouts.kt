/*
 * Holds fixed wait limits, with arm/disarm getting the longest at 35.
 */
package org.dorbezo.ismcpro.utils

/**
 * Timeouts (seconds).
 */
object Timeouts {
    const val COMMAND_TIMEOUT_SEC: Long = 20
    const val ARM_DISARM_TIMEOUT_SEC: Long = 35
    const val NETWORKING_TIMEOUT_SEC: Long = 20
}
