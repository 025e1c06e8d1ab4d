/*
 * A Gson-mapped stream camera with a name and link, whose zones map panel-serial strings to sensor
 * lists and change only through copies.
 */
package org.dorbezo.ismcpro.model.cameras

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import org.dorbezo.ismcpro.model.NamedCamera

@Keep
data class RTSPCamera(
    @SerializedName("name")
    val name: String?,
    @SerializedName("link")
    val link: String?,
    @SerializedName("zones")
    override val zones: Map<String, List<Int>>?
) : SecurityCamera(), NamedCamera {
    /**
     * A null name becomes an empty string, so callers never receive null.
     */
    override val cameraName: String
        get() = name.orEmpty()

    // Copies the existing zones and sets the sensors for the given panel serial.
    override fun withUpdatedZones(panelSerial: Long, sensors: List<Int>): RTSPCamera {
        // With null zones the result holds only the new entry.
        val newZones = zones
            ?.mapValues { it.value.toList() }
            ?.toMutableMap()
            ?: mutableMapOf()
        // The key is the serial's decimal string, so 7L becomes "7", overwriting any existing
        // entry.
        newZones[panelSerial.toString()] = sensors
        return copy(zones = newZones)
    }
}
