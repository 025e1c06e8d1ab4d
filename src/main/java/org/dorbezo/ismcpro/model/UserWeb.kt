/*
 * Describes a user account as it is exchanged in JSON, mapping snake_case keys such as
 * email_verified and password_should_change onto Kotlin properties.
 */
package org.dorbezo.ismcpro.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field but clientType is nullable and defaults to null, so Gson can leave absent keys
 * unset; clientType is read-only and defaults to "setup".
 */
@Keep
data class UserWeb(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("phone")
    var phone: String? = null,
    @SerializedName("password")
    var password: String? = null,
    @SerializedName("pib")
    var pib: String? = null,
    @SerializedName("email_verified")
    var isVerifiedEmail: Boolean? = null,
    @SerializedName("role")
    var role: Role? = null,
    @SerializedName("client_type")
    val clientType: String = "setup",
    @SerializedName("preferred_language")
    var preferredLanguage: String? = null,
    @SerializedName("password_should_change")
    var isShouldChangePassword: Boolean? = null,
): Serializable
