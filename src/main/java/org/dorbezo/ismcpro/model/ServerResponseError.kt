package org.dorbezo.ismcpro.model

import android.content.Context
import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@Keep
@StabilityInferred(parameters = 0)
class ServerResponseError {
    @SerializedName(value = "code")
    var code: Int = 0

    var errors: List<String>? = null

    @SerializedName(value = "message")
    var message: String? = null

    /**
     * Returns the text before the first colon, or the whole message if it has no colon.
     */
    public fun getCodeFromMessage(): String? {
        message?.let {
            return it.split(":")[0]
        }
        return null
    }

    /**
     * Returns only the text between the first and second colon, or the whole message if it has no colon.
     */
    public fun getMessageWithoutCode(): String? {
        message?.let {
            return it.split(":").getOrNull(1) ?: it
        }
        return null
    }

    public fun getLocalizedDescription(context: Context): String? {
        val length =
            getCodeFromMessage()?.length ?: 0
        // Pad the code with leading zeros to three digits
        var stringWithNumbers = ""
        // Adds 3 - length zeros. For example, code "7" becomes "007" and gives the resource name
        // "feature_error_code_007". Codes of three or more characters are not padded.
        for (i in length..2) {
            stringWithNumbers = stringWithNumbers + "0"
        }
        stringWithNumbers = stringWithNumbers + getCodeFromMessage()
        val resId = context.resources.getIdentifier(
            "feature_error_code_$stringWithNumbers",
            "string",
            context.packageName
        )
        // getIdentifier returns 0 when no such string resource exists.
        if (resId != 0) {
            return context.getString(resId)
        }
        return null
    }
}
