/*
 * Confirmation channel enum; Gson reads and writes its Email entry as "email".
 */
package org.dorbezo.ismcpro.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class ConfirmationCodeType(val value: String) {
    @SerializedName("email")
    Email("email"),
}
