/*
 * Gson response holding a sub-account id read from the JSON key openid, or null.
 */
package org.dorbezo.ismcpro.model.dahua

import com.google.gson.annotations.SerializedName

data class SubAccountIdInfo(
    @SerializedName("openid") val subAccountId: String?
)
