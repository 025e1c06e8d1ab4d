/*
 * Mutable login and password for Gson serialization; both start null and can be set later.
 */
package org.dorbezo.ismcpro.model

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@Keep
@StabilityInferred(parameters = 0)
data class UserLogin(
    @SerializedName(value = "login")
    var login: String? = null,
    @SerializedName(value = "password")
    var password: String? = null,
)
