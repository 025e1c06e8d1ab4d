/*
 * One sensor's row data for the temperature list, with its temperature, indexes and inactive flag.
 */
package org.dorbezo.ismcpro.presentation.temperature

import org.dorbezo.ismcpro.DeviceCode

data class TemperatureModel(
        val name: String?,
        val temperature: Int,
        val sensorIndex: Int,
        val groupIndex: Int,
        val deviceCode: DeviceCode,
        val isNotActive: Boolean
)
