/*
 * Holds custom-preference filter fields as a Gson model that keeps its fields through code
 * shrinking. toString renders the object as JSON that contains only the fields that are set.
 */
package org.dorbezo.ismcpro.model

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

@Keep
data class CustomPreferencesRestrict(
    @SerializedName("preferences_type") var preferencesType: Int?,
    @SerializedName("preferences_types") var preferencesTypes: List<Int>?,

    @SerializedName("preferences_index") var preferencesIndex: Int?,
    @SerializedName("preferences_indexes") var preferencesIndexes: List<Int>?,
    @SerializedName("panel_serial") var panelSerial: Long?,
    @SerializedName("preferences_value_string") var valueString: String?,
    @SerializedName("user_id") var userId: Int?
) {
    override fun toString(): String {
        // A LinkedHashMap keeps insertion order, so the JSON keys appear in the order they are
        // added here. Null fields are skipped, so an object with every field null renders as {}.
        val map = LinkedHashMap<String, Any>()
        preferencesType?.let { map["preferences_type"] = it }
        preferencesTypes?.let { map["preferences_types"] = it }
        preferencesIndex?.let { map["preferences_index"] = it }
        preferencesIndexes?.let { map["preferences_indexes"] = it }

        panelSerial?.let { map["panel_serial"] = it }
        valueString?.let { map["preferences_value_string"] = it }
        panelSerial?.let { map["panel_serial"] = it }
        userId?.let { map["user_id"] = it }

        return Gson().toJson(map)
    }
}
