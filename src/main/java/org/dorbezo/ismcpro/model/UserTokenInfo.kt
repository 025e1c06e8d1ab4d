/*
 * Holds an access token, its permission list and an expiration value that Gson reads from
 * snake_case JSON keys, and it can be passed around as Serializable. Equality and hashing are
 * written by hand so that two instances with the same permission contents match, and equals and
 * hashCode stay consistent.
 */
package org.dorbezo.ismcpro.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class UserTokenInfo(
    @SerializedName("access_token")
    val accessToken:  String? = null,

    @SerializedName("permissions")
    val permissions:  Array<String>? = null,

    @SerializedName("expiration")
    val timeTokenIsValid:  Long? = null): Serializable {

    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The classes must match exactly, so an instance of a subclass never equals this one.
        if (javaClass != other?.javaClass) return false

        other as UserTokenInfo

        if (accessToken != other.accessToken) return false
        if (timeTokenIsValid != other.timeTokenIsValid) return false
        if (permissions != null) {
            if (other.permissions == null) return false
            if (!permissions.contentEquals(other.permissions)) return false
        } else if (other.permissions != null) return false

        return true
    }

    override fun hashCode(): Int {
        var result = accessToken?.hashCode() ?: 0
        // contentHashCode makes arrays with equal contents hash alike, which matches equals; a
        // null field adds 0.
        result = 31 * result + (permissions?.contentHashCode() ?: 0)
        result = 31 * result + (timeTokenIsValid?.hashCode() ?: 0)
        return result
    }
}
