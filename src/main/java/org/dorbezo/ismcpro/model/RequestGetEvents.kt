/*
 * Gson-serialized request for fetching events: a list of field names plus a restrict block naming
 * the device, event categories, client type and optional paging. The enums hold the wire strings,
 * but RestrictBody stores plain strings, so an enum's value must be read before it is placed
 * there.
 */
package org.dorbezo.ismcpro.model

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@Keep
@StabilityInferred(parameters = 0)
data class RequestGetEvents(
    @SerializedName("fields")
    val fields: List<String>,
    @SerializedName("restrict")
    val restrict: RestrictBody,
) {
    /**
     * The value strings are sent to the server, not the constant names.
     */
    enum class ClientTypesEnum(val value: String) {
        Home("home"),
        Installer("installer");
    }

    enum class EventCategoriesEnum(val value: String) {
        ArmDisarm("arm_disarm"),
        AlarmsRestores("alarms_restores"),
        TroubleRestores("trouble_restores"),
        Service("service");
    }

    /**
     * limit and offset default to null, which leaves paging unset.
     */
    @StabilityInferred(parameters = 0)
    data class RestrictBody(
        @SerializedName("device")
        val device: Long,
        @SerializedName("eventCategories")
        val eventCategories: List<String>,
        @SerializedName("clientType")
        val clientType: String,
        @SerializedName("limit")
        val limit: Int? = null,
        @SerializedName("offset")
        val offset: Int? = null,
    )
}
