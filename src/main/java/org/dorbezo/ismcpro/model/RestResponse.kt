/*
 * Generic Gson envelope for a server reply: result carries the payload of type T, and error
 * carries a ServerResponseError.
 */
package org.dorbezo.ismcpro.model

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@Keep
@StabilityInferred(parameters = 0)
class RestResponse<T> {
    @SerializedName(value = "result")
    var result: T? = null

    @SerializedName(value = "error")
    var serverResponseError: ServerResponseError? = null

    /**
     * Only the error field decides this, whether or not result is set.
     */
    fun isAnyError(): Boolean {
        return serverResponseError != null
    }
}
