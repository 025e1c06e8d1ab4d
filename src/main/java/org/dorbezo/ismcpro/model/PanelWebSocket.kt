/*
 * Gson-mapped panel record in which every field is nullable and defaults to null, so it can be
 * built with no arguments; isAccountPresent is its only logic and treats both null and 0 as no
 * account.
 */
package org.dorbezo.ismcpro.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Represents the object of panel websocket.
 */
@Keep
data class PanelWebSocket (
    @SerializedName("serial")
    val serial: Long? = null,

    @SerializedName("type")
    val type: Int? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("account")
    val account: Int? = null,

    @SerializedName("version")
    val version: String? = null,

    @SerializedName("traffic")
    val traffic: Long? = null,

    @SerializedName("gsmPhoneNumber")
    val gsmPhoneNumber: String? = null,

    @SerializedName("panicButtonAllowed")
    val panicButtonAllowed: Boolean? = null,

    @SerializedName("groupsAllowed")
    val groupsAllowed: List<Int>? = null,

    @SerializedName("userManagementDisabled")
    val userManagementDisabled: Boolean? = null
) {

    /**
     * Returns true if the account is set and not 0.
     */
    fun isAccountPresent(): Boolean {
        // For example, an account of null or 0 gives false and an account of 5 gives true.
        return account != 0 && account != null
    }
}
