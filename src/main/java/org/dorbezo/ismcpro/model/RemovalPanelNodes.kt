package org.dorbezo.ismcpro.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Represents a collection of entities that were removed from panel
 * // Group IDs list of deleted
 * // Sensors IDs list of deleted,
 * // Keyboards zone IDs list of deleted
 * // Relays PGM IDs list of deleted
 * // Valves PGM IDs list of deleted
 * // keyFobs zone IDs list of deleted
 * */
@Keep
data class RemovalPanelNodes(
    @SerializedName("groups")
    val groups: Array<Int>,

    @SerializedName("sensors")
    val sensors: Array<Int>,

    @SerializedName("keyboards")
    val keyboards: Array<Int>,

    @SerializedName("relays")
    val relays: Array<Int>,

    @SerializedName("valves")
    val valves: Array<Int>,

    @SerializedName("keyFobs")
    val keyFobs: Array<Int>
) {

    /**
     * A data class compares arrays by reference, so each array is compared by content here. A new
     * array field must be added here and in hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class must match exactly, so a subclass instance is never equal to this one.
        if (javaClass != other?.javaClass) return false

        other as RemovalPanelNodes

        if (!groups.contentEquals(other.groups)) return false
        if (!sensors.contentEquals(other.sensors)) return false
        if (!keyboards.contentEquals(other.keyboards)) return false
        if (!relays.contentEquals(other.relays)) return false
        if (!valves.contentEquals(other.valves)) return false
        if (!keyFobs.contentEquals(other.keyFobs)) return false
        return true
    }

    /**
     * This must agree with equals. It combines each array's content hash with 31, in the same
     * field order.
     */
    override fun hashCode(): Int {
        var result = groups.contentHashCode()
        result = 31 * result + sensors.contentHashCode()
        result = 31 * result + keyboards.contentHashCode()
        result = 31 * result + relays.contentHashCode()
        result = 31 * result + valves.contentHashCode()
        result = 31 * result + keyFobs.contentHashCode()
        return result
    }
}
