/*
 * One logged REST exchange, serialized to JSON by the network interceptor.
 */
package org.dorbezo.ismcpro.api

data class RESTLogInfo(
    val url: String,
    val type: String,
    val requestBody: String?,
    val resultCode: Int,
    val responseBody: String?,
    val executionTime: Long // mills
)
