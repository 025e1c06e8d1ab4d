/*
 * Generic envelope for parsed replies, where result holds msg, code and a data payload of type V,
 * all nullable.
 */
package org.dorbezo.ismcpro.model.dahua

import com.google.gson.annotations.SerializedName

data class RestResponseDahua<V>(
    @SerializedName("result") val result: Result<V>,
    @SerializedName("id") val id: String?
) {
    data class Result<V>(
        @SerializedName("msg") val msg: String?,
        @SerializedName("code") val code: String?,
        @SerializedName("data") val data: V?
    )
}
