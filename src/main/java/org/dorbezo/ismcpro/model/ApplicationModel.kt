/*
 * Holds one application record mapped from JSON by Gson and works out its state from the raw
 * status string.
 */
package org.dorbezo.ismcpro.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApplicationModel(
    @SerializedName("applicant_phone")
    val applicantPhone: String? = "",
    @SerializedName("device_address")
    val deviceAddress: String? = "",
    @SerializedName("info")
    val info: String? = "",
    @SerializedName("alarm_station_id")
    val soltaVoId: Long? = -1,
    @SerializedName("serial_number")
    val serialNumber: Long? = -1,
    @SerializedName("applicant_email")
    val applicantEmail: String? = "",
    @SerializedName("id")
    val id: Long? = -1,
    @SerializedName("status")
    val status: String? = "",
    @SerializedName("time_of_creation")
    val timeOfCreation: Long? = -1,
    @SerializedName("time_of_modification")
    val timeOfModification: Long? = -1,
    @SerializedName("type")
    val type: String? = "",
    @SerializedName("account")
    val account: Long? = null

) {
    val applicationState: ApplicationState
        get() {
            // Compares status to each ApplicationState value exactly and with case. A null, empty
            // or unlisted status (for example "new") falls back to Unknown. The state is worked
            // out again on every read.
            return ApplicationState.values().firstOrNull {
                it.value == status
            } ?: ApplicationState.Unknown
        }
}
