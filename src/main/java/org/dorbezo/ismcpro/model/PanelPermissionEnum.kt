/*
 * Lists three permission values, each spelling its JSON name twice: in @SerializedName for Gson
 * and in the value string.
 */
package org.dorbezo.ismcpro.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * An enumeration of panel user permissions.
 * */
@Keep
enum class PanelPermissionEnum(val value: String) {
    @SerializedName("CONFIGURE")
    CONFIGURE("CONFIGURE"),

    @SerializedName("MANAGE")
    MANAGE("MANAGE"),

    @SerializedName("DELETE")
    DELETE("DELETE"),
}
