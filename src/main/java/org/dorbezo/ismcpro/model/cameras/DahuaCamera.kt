/*
 * A Gson-mapped camera identified by device serial, whose zones map panel-serial strings to
 * sensor-number lists and change only by returning new copies.
 */
package org.dorbezo.ismcpro.model.cameras

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DahuaCamera(
    @SerializedName("deviceSerial")
    val deviceSerial: String?,
    @SerializedName("zones")
    override val zones: Map<String, List<Int>>?
) : SecurityCamera() {
    // Copies the existing zones and sets the sensors for the given panel serial.
    override fun withUpdatedZones(panelSerial: Long, sensors: List<Int>): DahuaCamera {
        // A null zones map starts empty, and each list is copied so the original camera's lists
        // stay separate from the result.
        val newZones = zones
            ?.mapValues { it.value.toList() }
            ?.toMutableMap()
            ?: mutableMapOf()
        // The key is the decimal serial, so 42L becomes "42", replacing that panel's earlier
        // sensors.
        newZones[panelSerial.toString()] = sensors
        return copy(zones = newZones)
    }
}
