/*
 * Assigns each listed action a fixed integer code in value.
 */
package org.dorbezo.ismcpro.model

enum class KeyFobAction(val value: Int) {
    None(0),
    Disarm(2),
    Panic(3),
    ArmStay(10),
    ArmAway(11)
}
