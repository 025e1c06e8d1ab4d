/*
 * Holds one country as parsed by Gson, with a required id and code and up to three localized
 * names, any of which may be null.
 */
package org.dorbezo.ismcpro.presentation.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CountryModel(
    @SerializedName("id")
    val id: Int,
    @SerializedName("code")
    val code: String,
    @SerializedName("name_uk")
    val nameUk: String?,
    @SerializedName("name_en")
    val nameEn: String?,
    @SerializedName("name_ru")
    val nameRu: String?
)
