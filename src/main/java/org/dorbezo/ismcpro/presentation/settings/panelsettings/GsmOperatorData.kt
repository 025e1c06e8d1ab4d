/*
 * Holds one operator record that Gson maps by the @SerializedName keys shown. @Keep stops
 * shrinking tools from removing or renaming the class, so the mapping keeps working in release
 * builds.
 */
package org.dorbezo.ismcpro.presentation.settings.panelsettings

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GsmOperatorData(
    @SerializedName("network")
    var network: String,
    @SerializedName("country")
    var country: String,
    @SerializedName("mcc")
    var mcc: String,
    @SerializedName("iso")
    var iso: String,
    @SerializedName("country_code")
    var country_code: String,
    @SerializedName("mnc")
    var mnc: String
)
