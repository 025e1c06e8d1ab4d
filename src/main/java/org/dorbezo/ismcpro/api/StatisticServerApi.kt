/*
 * Declares Retrofit GET calls to the statistic service. Each call sends an Authorization header
 * and a device serial query. Each returns a Single of the raw Retrofit Response, so callers can
 * check the HTTP status before reading the RestResponse body, whose list may be null.
 */
package org.dorbezo.ismcpro.api

import io.reactivex.rxjava3.core.Single
import org.dorbezo.ismcpro.model.DeviceBatteryChartResponse
import org.dorbezo.ismcpro.model.DeviceTemperaturesChartResponse
import org.dorbezo.ismcpro.model.RestResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface StatisticServerApi {
    @GET("api/user/deviceBatteryInfo")
    fun getDeviceBatteryCharts(
        @Header("Authorization") authToken: String,
        @Query("deviceSerial") deviceSerial: Long,
        @Query("panelSerial") panelSerial: Long,
    ): Single<Response<RestResponse<MutableList<DeviceBatteryChartResponse>?>>>

    /**
     * fromTimestamp and toTimestamp bound the requested period, and fields is passed through as a
     * single query string.
     */
    @GET("api/user/deviceTemperatures")
    fun getDeviceTemperaturesCharts(
        @Header("Authorization") authToken: String,
        @Query("deviceSerial") deviceSerial: Long,
        @Query("fromTimestamp") fromTimestamp: Long,
        @Query("toTimestamp") toTimestamp: Long,
        @Query("fields") fields: String,
    ): Single<Response<RestResponse<MutableList<DeviceTemperaturesChartResponse>?>>>
}
