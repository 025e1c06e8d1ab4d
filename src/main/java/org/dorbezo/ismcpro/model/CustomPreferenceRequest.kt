/*
 * Request body for a preference entry, using camelCase JSON keys and an optional panel serial,
 * which converts to the snake_case CustomPreference form.
 */
package org.dorbezo.ismcpro.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CustomPreferenceRequest(

    @SerializedName("panelSerial")
    var panelSerial: Long? = null,

    @SerializedName("preferencesType")
    var preferencesType: Int,

    @SerializedName("preferencesIndex")
    var preferencesIndex: Int?,

    @SerializedName("valueString")
    var valueString: String
) {
    /**
     * Drops panelSerial; type and value are non-null here but go into nullable fields in the
     * result.
     */
    fun toCustomPreference(): CustomPreference =
        CustomPreference(
            preferencesIndex = preferencesIndex,
            preferencesType = preferencesType,
            valueString = valueString
        )
}
