/*
 * Holds one group's display name and its sensors, shown as one list row.
 */
package org.dorbezo.ismcpro.presentation.temperature

class SensorListItem(
	val groupName: String,
	val sensorList: List<TemperatureModel>
)
