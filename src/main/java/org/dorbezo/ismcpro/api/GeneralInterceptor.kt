/*
 * OkHttp interceptor that adds a locale Accept-Language header when one is absent and forwards the
 * request. It then logs the request and response lines under the Network tag, plus a JSON REST
 * record with URL, method, body, status and elapsed time.
 */
package org.dorbezo.ismcpro.api

import android.util.Log
import okhttp3.Interceptor
import okio.Buffer
import org.dorbezo.ismcpro.presentation.settings.logging.LogTag
import org.dorbezo.ismcpro.utils.JsonUtil
import org.dorbezo.ismcpro.utils.LocaleHelper
import java.io.IOException
import java.util.concurrent.TimeUnit

class GeneralInterceptor: Interceptor {
    companion object {
        const val TAG = "Network"
    }
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
        val request = chain.request()

        // A header the caller already set is kept untouched.
        val newRequest = if (request.header("Accept-Language") == null) {
            request.newBuilder()
                .addHeader("Accept-Language", LocaleHelper.getLocale())
                .method(request.method, request.body)
                .build()
        } else {
            request
        }

        Log.i(TAG, newRequest.toString())

        val requestStartTime = System.nanoTime()
        val response = chain.proceed(newRequest)
        // Timing spans the whole downstream chain; for example, 1,500,000 ns truncates to 1 ms.
        val executionTime = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - requestStartTime)

        val buffer = Buffer()
        // A request with no body logs a null body.
        val requestStr = request.body?.let {
            it.writeTo(buffer)
            buffer.readUtf8()
        }

        Log.i(TAG, response.toString())

        // The response body is never read here, so it is logged as null.
        Log.i(LogTag.REST.name, JsonUtil.toJson(RESTLogInfo(
                url = request.url.toString(),
                requestBody = requestStr,
                type = request.method,
                resultCode = response.code,
                responseBody = null,
                executionTime = executionTime), RESTLogInfo::class.java))

        return response
    }
}
