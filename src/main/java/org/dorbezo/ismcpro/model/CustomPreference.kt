/*
 * A preference entry mapped by Gson from snake_case JSON keys, holding an index, a type and a
 * string value, any of which may be null.
 */
package org.dorbezo.ismcpro.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CustomPreference(
    @SerializedName("preferences_index")
    val preferencesIndex: Int?,

    @SerializedName("preferences_type")
    val preferencesType: Int?,

    @SerializedName("value_string")
    val valueString: String?
)
