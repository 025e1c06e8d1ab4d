/*
 * Wraps one shared Gson instance that turns JSON strings into objects and objects into JSON. It
 * also reads raw resources into strings.
 */
package org.dorbezo.ismcpro.utils

import android.content.Context
import android.content.res.Resources
import android.util.Log
import com.google.gson.Gson
import java.io.IOException

object JsonUtil {
    private val gson = Gson()
    /**
     * Parse errors from Gson reach the caller unchanged.
     */
    fun <T> fromJsonIgnoreNull(str: String, type: Class<T>): T =
        gson.fromJson(str, type)

    /**
     * Any exception is logged and turned into a null result.
     */
    fun <T> fromJsonNullable(str: String, type: Class<T>): T? =
        try {
            gson.fromJson(str, type)
        } catch (e: Exception) {
            Log.e("JsonUtil", " ERROR: ${e.message}")
            null
        }

    fun readRawJson(context: Context, resourceId: Int): String {
        var result = ""
        // On a missing resource or a read error the result stays empty
        try {
            context.resources.openRawResource(resourceId).use { inputStream ->
                val size = inputStream.available()
                val buffer = ByteArray(size)
                inputStream.read(buffer, 0, size)
                result = String(buffer)
            }
        } catch (e: Resources.NotFoundException) {
        } catch (e: IOException) {
        }
        return result
    }

    /**
     * Being infix, it can be written as JsonUtil toJson obj.
     */
    infix fun toJson(src: Any): String {
        return gson.toJson(src)
    }

    /**
     * Gson serializes by the given type rather than by the runtime class of src.
     */
    fun <T> toJson(src: Any, type: Class<T>): String {
        return gson.toJson(src, type)
    }
}
