/*
 * Holds the group, bypass and optional location payload that Gson serializes into the data field
 * of the arm, stay, disarm and panic commands.
 */
package org.dorbezo.ismcpro.api.websocket

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ArmData(
    @SerializedName("groups") var groups: Array<Int>,
    @SerializedName("bypasses") var bypasses: Array<Int>? = null,
    @SerializedName("location") var location: Location? = null,
) {
    // Equality and hash cover groups and bypasses only; location is not compared.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ArmData

        // Arrays are compared by element content rather than by reference, and a null bypasses
        // equals only another null.
        if (!groups.contentEquals(other.groups)) return false
        if (bypasses != null) {
            if (other.bypasses == null) return false
            if (!bypasses.contentEquals(other.bypasses)) return false
        } else if (other.bypasses != null) return false

        return true
    }

    override fun hashCode(): Int {
        // Hash is built from content hashes with a null bypasses adding 0, so it agrees with
        // equals.
        var result = groups.contentHashCode()
        result = 31 * result + (bypasses?.contentHashCode() ?: 0)
        return result
    }
}
