/*
 * Record for one email and panel serial, mapping a group index to a sensor index.
 */
package org.dorbezo.ismcpro.model

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class TemperatureStorageModel(
    val email: String,
    val panelSerial: Long,
    val groupAndSensor: MutableMap<Int, Int>,
) {
    /**
     * Replaces any earlier sensor for the group, so each group keeps one.
     */
    fun addNewPair(groupIndex: Int, sensorIndex: Int) {
        groupAndSensor[groupIndex] = sensorIndex
    }
}
