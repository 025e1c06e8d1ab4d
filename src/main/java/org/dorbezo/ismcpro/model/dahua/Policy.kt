/*
 * Gson shape of a policy as a list of statements, each pairing a permission string with a resource
 * string.
 */
package org.dorbezo.ismcpro.model.dahua

import com.google.gson.annotations.SerializedName

data class Policy(
    @SerializedName("statement") val statements: List<Statement>
) {
    data class Statement(
        @SerializedName("permission") val permission: String,
        @SerializedName("resource") val resource: String
    )
}
