/*
 * Gson-parsed access token with a lifetime in seconds; copyWithExpirationNanotime returns a copy
 * stamped with a System.nanoTime deadline that isValid checks.
 */
package org.dorbezo.ismcpro.model.dahua

import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit

data class TokenInfo(
    @SerializedName("expireTime") val lifeInSeconds: Long?,
    @SerializedName("accessToken") val accessToken: String?,
    var expirationNanotime: Long? = null
) {

    /**
     * True only before the deadline and with a non-blank token; a null deadline counts as 0.
     */
    val isValid: Boolean
        get() = System.nanoTime() < (expirationNanotime ?: 0L) && accessToken != null && accessToken.isNotBlank()

    /**
     * Example: lifeInSeconds 3600 sets the deadline to now + 3.6e12 ns, while a null lifetime sets
     * it to now, so isValid is false right away.
     */
    fun copyWithExpirationNanotime(): TokenInfo {
        return copy(expirationNanotime = System.nanoTime() + TimeUnit.SECONDS.toNanos(lifeInSeconds ?: 0L))
    }

}
