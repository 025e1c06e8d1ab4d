/*
 * Holds one snapshot of panel state read from JSON: a time value plus optional panel, group,
 * sensor, keyboard, relay, valve and key fob data. equals and hashCode are written by hand so that
 * the arrays compare by content rather than by reference, and each element is compared with its
 * own type's equals. Two snapshots can therefore be equal even when their keyboards differ in
 * name, serial or type code.
 */
package org.dorbezo.ismcpro.model.panelState

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import org.dorbezo.ismcpro.model.KeyFob

@Keep
data class PanelStates (
    @SerializedName("time")
    val time: Int,
    @SerializedName("panel") val panel: PanelPanelStates? = null,
    @SerializedName("groups") val groups: Array<GroupPanelStates>? = null,
    @SerializedName("sensors") val sensors: Array<SensorPanelStates>? = null,
    @SerializedName("keyboards") val keyboards: Array<KeyboardPanelStates>? = null,
    @SerializedName("relays") val relays: Array<RelayPanelStates>? = null,
    @SerializedName("valves") val valves: Array<ValvePanelStates>? = null,
    @SerializedName("keyFobs") val keyFobs: Array<KeyFob>? = null,
) {
    // keyFobs are not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other also fails here, because other?.javaClass is then null.
        if (javaClass != other?.javaClass) return false

        other as PanelStates

        if (time != other.time) return false
        if (panel != other.panel) return false
        // A null array and an empty array are not equal, since null only matches null.
        if (groups != null) {
            if (other.groups == null) return false
            // contentEquals compares the arrays element by element in order, so the same items in
            // a different order are not equal.
            if (!groups.contentEquals(other.groups)) return false
        } else if (other.groups != null) return false
        if (sensors != null) {
            if (other.sensors == null) return false
            if (!sensors.contentEquals(other.sensors)) return false
        } else if (other.sensors != null) return false
        if (relays != null) {
            if (other.relays == null) return false
            if (!relays.contentEquals(other.relays)) return false
        } else if (other.relays != null) return false
        if (valves != null) {
            if (other.valves == null) return false
            if (!valves.contentEquals(other.valves)) return false
        } else if (other.valves != null) return false
        if (keyboards != null) {
            if (other.keyboards == null) return false
            if (!keyboards.contentEquals(other.keyboards)) return false
        } else if (other.keyboards != null) return false
        return true
    }

    /**
     * Uses the same fields as equals and leaves out keyFobs, so the hash stays in step with
     * equality.
     */
    override fun hashCode(): Int {
        var result = time
        result = 31 * result + (panel?.hashCode() ?: 0)
        result = 31 * result + (groups?.contentHashCode() ?: 0)
        result = 31 * result + (sensors?.contentHashCode() ?: 0)
        result = 31 * result + (keyboards?.contentHashCode() ?: 0)
        result = 31 * result + (relays?.contentHashCode() ?: 0)
        result = 31 * result + (valves?.contentHashCode() ?: 0)
        return result
    }
}
