/*
 * Builds Retrofit instances with Gson conversion and RxJava3 call adapters on top of one of two
 * OkHttp clients: a cached one that needs a Context, and an uncached one that uses
 * GeneralInterceptor. Both clients use 15-second connect, read and write timeouts. Every call
 * builds a new OkHttpClient and Retrofit, and the object holds no instances between calls.
 */
package org.dorbezo.ismcpro.api

import android.content.Context
import android.util.Log
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.dorbezo.ismcpro.utils.LocaleHelper
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {
    private const val NETWORKING_TIMEOUT_SEC = 15L

    /**
     * The interceptor is a network interceptor, so it runs only for requests that actually reach
     * the network, not for responses served from the disk cache.
     */
    private fun provideClientWithCache(context: Context): OkHttpClient {
        // 5 * 1024 * 1024 = 5,242,880 bytes, kept in the app's cache directory.
        val cacheSize: Long = 5 * 1024 * 1024 // 5 MB
        val cache = Cache(context.cacheDir, cacheSize)
        Log.i("CacheTest", "Provide Cache Client")
        return OkHttpClient.Builder()
            .addNetworkInterceptor(Interceptor { chain: Interceptor.Chain ->
                var request = chain.request()
                // The locale header is added only when the caller set none, so a header set
                // explicitly on the request is kept.
                if (request.header("Accept-Language") == null) {
                    request = request
                        .newBuilder()
                        .addHeader("Accept-Language", LocaleHelper.getLocale())
                        .method(request.method, request.body)
                        .build()
                }
                return@Interceptor chain.proceed(request)
            })
            .cache(cache)
            .connectTimeout(NETWORKING_TIMEOUT_SEC, TimeUnit.SECONDS)
            .readTimeout(NETWORKING_TIMEOUT_SEC, TimeUnit.SECONDS)
            .writeTimeout(NETWORKING_TIMEOUT_SEC, TimeUnit.SECONDS)
            .build()
    }

    /**
     * GeneralInterceptor is added as an application interceptor, and this client has no HTTP
     * cache.
     */
    private fun provideOkHttpClient(): OkHttpClient {
        val client = OkHttpClient.Builder()

        client.connectTimeout(NETWORKING_TIMEOUT_SEC, TimeUnit.SECONDS)
        client.readTimeout(NETWORKING_TIMEOUT_SEC, TimeUnit.SECONDS)
        client.writeTimeout(NETWORKING_TIMEOUT_SEC, TimeUnit.SECONDS)

        client.addInterceptor(GeneralInterceptor())

        return client.build()
    }

    /**
     * Retrofit requires baseUrl to end with "/"; otherwise build() throws
     * IllegalArgumentException.
     */
    fun provideClient(context: Context, baseUrl: String): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(provideClientWithCache(context))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
    }

    /**
     * Same as the Context overload, but without the disk cache or locale header, and with
     * GeneralInterceptor instead.
     */
    fun provideClient(baseUrl: String): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(provideOkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
    }
}
