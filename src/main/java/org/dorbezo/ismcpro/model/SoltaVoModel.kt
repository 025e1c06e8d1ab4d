/*
 * Describes a company as parsed by Gson, including its optional logo and contact data. The
 * accessors keep nullable fields away from callers: the role string becomes a CompanyRole, and the
 * name and description become non-null strings.
 */
package org.dorbezo.ismcpro.model

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@Keep
@StabilityInferred(parameters = 0)
class SoltaVoModel(
    @SerializedName("id")
    val id: Double = -1.0,

    @SerializedName("name")
    val name: String?,

    @SerializedName("description")
    val description: String?,

    @SerializedName("has_logo")
    val hasLogo: Boolean,

    @SerializedName("logo")
    val logo: SoltaVoLogoModel? = null,

    @SerializedName("system_phone")
    val systemPhone: String?,

    @SerializedName("system_email")
    val systemEmail: String? = null,

    @SerializedName("user_cabinet_extra_link")
    var userCabinetLink: String? = null,

    @SerializedName("guest_engineers_available")
    val guestEngineersAvailable: Boolean? = false,

    @SerializedName("role")
    val role: String? = null
) {

    enum class CompanyRole(val value: String) {
        MIXED_COMPANY("MIXED_COMPANY"),
        MONITORING_COMPANY("MONITORING_COMPANY"),
        SERVICE_COMPANY("SERVICE_COMPANY")
    }

    val getRole: CompanyRole
        get() {
            // Null, or any text not exactly equal to an enum value such as lowercase
            // service_company, falls back to MIXED_COMPANY.
            role ?: return CompanyRole.MIXED_COMPANY
            CompanyRole.values().forEach {
                if (it.value == role) return it
            }
            return CompanyRole.MIXED_COMPANY
        }

    fun getDefaultName(): String {
        // Blank values such as three spaces also come back as an empty string.
        return if (this.name.isNullOrBlank()) ""
        else this.name
    }

    fun getDefaultDescription(): String {
        return if (this.description.isNullOrBlank()) ""
        else this.description
    }
}
