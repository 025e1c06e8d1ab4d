/*
 * Wraps one reply to a websocket command: its server, command id, JSON payload and error code.
 * failed() decides whether a reply is an error, consumerCheckError turns that into a thrown
 * exception inside an RxJava chain, and getLocalizedErrorDescription maps the error code to a
 * string resource.
 */
package org.dorbezo.ismcpro.model

import android.content.Context
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import io.reactivex.rxjava3.functions.Consumer
import org.dorbezo.ismcpro.utils.JsonUtil

data class WebSocketResponse(
    @SerializedName("server")
    val server: String?,
    @SerializedName("commandId")
    val commandId: Long,
    @SerializedName("data")
    val data: JsonElement?,
    @SerializedName("error")
    val error: String?
){
    companion object{
        fun consumerCheckError(): Consumer<WebSocketResponse> {
            return Consumer { webSocketAnswer: WebSocketResponse ->
                // fail -> throw exception.
                if (webSocketAnswer.failed()) throw Exception(webSocketAnswer.error)
            }
        }
    }

    fun getLocalizedErrorDescription(context: Context): String? {
        var error = ""
        // Left-pad the error code with zeros to three characters
        for (i in 0 until (0 + 3 - (this.error?.length ?: 0))) {
            error += "0"
        }
        // With an error of "7" this gives "007"; a code of three or more characters is not padded,
        // and a null error gives "000null".
        error += this.error
        error = "feature_error_code_$error"
        val stringID = context.resources.getIdentifier(error, "string", context.packageName)
        // getIdentifier returns 0 when no string resource has that name, so an unknown code yields
        // null.
        return if (stringID != 0) context.getString(stringID) else null
    }

    fun failed(): Boolean {
        // A reply fails when its payload reads as boolean false or its error field is non-null.
        return JsonUtil.fromJsonNullable("$data", Boolean::class.java) == false || error != null
    }
}
