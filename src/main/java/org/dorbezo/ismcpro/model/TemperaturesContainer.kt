/*
 * Mutable list of temperature records, searched by user email and panel serial.
 */
package org.dorbezo.ismcpro.model

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class TemperaturesContainer(
    val temperatures: MutableList<TemperatureStorageModel>,
) {
    /**
     * Appends without checking for an existing email and serial pair, so only the first matching
     * record is ever found.
     */
    fun addMember(value: TemperatureStorageModel) {
        temperatures.add(value)
    }

    fun getCurrentStorageModel(
        userEmail: String?,
        panelSerial: Long?
    ): TemperatureStorageModel? {
        // A null panelSerial or a null userEmail matches nothing, because stored emails are never
        // null.
        var finded: TemperatureStorageModel? = null
        for (inner in temperatures) {
            if (inner.email == userEmail && panelSerial != null && inner.panelSerial == panelSerial) {
                finded = inner
                break
            }
        }
        return finded
    }
}
