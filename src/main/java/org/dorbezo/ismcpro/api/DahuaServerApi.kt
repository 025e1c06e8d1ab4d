/*
 * Declares the Retrofit service for the openapi endpoints of the server at
 * ServerInfo.dahuaServerAddress, which ApiClients.dahuaServerApi builds. Every call is a POST
 * whose body is a RestRequestDahua wrapping a call-specific payload. Every reply is decoded
 * straight into RestResponseDahua without Retrofit's Response wrapper, so callers see the body but
 * not the HTTP status or headers. getAdminToken and getSubAccountToken yield TokenInfo; the other
 * calls create or look up sub-accounts, bind, unbind and rename devices, check their state,
 * request photos and add policies.
 */
package org.dorbezo.ismcpro.api

import io.reactivex.rxjava3.core.Single
import org.dorbezo.ismcpro.model.dahua.BindingRequestData
import org.dorbezo.ismcpro.model.dahua.DeviceBindInfo
import org.dorbezo.ismcpro.model.dahua.DeviceOnlineInfo
import org.dorbezo.ismcpro.model.dahua.ModifyNameRequest
import org.dorbezo.ismcpro.model.dahua.PolicyRequestData
import org.dorbezo.ismcpro.model.dahua.RestRequestDahua
import org.dorbezo.ismcpro.model.dahua.RestResponseDahua
import org.dorbezo.ismcpro.model.dahua.SubAccountDevicesInfo
import org.dorbezo.ismcpro.model.dahua.SubAccountDevicesRequest
import org.dorbezo.ismcpro.model.dahua.SubAccountIdInfo
import org.dorbezo.ismcpro.model.dahua.SubAccountRegistrationInfo
import org.dorbezo.ismcpro.model.dahua.SubAccountTokenRequest
import org.dorbezo.ismcpro.model.dahua.TakePhotoRequest
import org.dorbezo.ismcpro.model.dahua.TakePhotoResponse
import org.dorbezo.ismcpro.model.dahua.TokenInfo
import org.dorbezo.ismcpro.model.dahua.UnbindingRequestData
import retrofit2.http.Body
import retrofit2.http.POST

interface DahuaServerApi {
    @POST("openapi/accessToken")
    fun getAdminToken(
        @Body requestBody: RestRequestDahua<Any?>,
    ): Single<@JvmSuppressWildcards RestResponseDahua<TokenInfo?>>

    @POST("openapi/subAccountToken")
    fun getSubAccountToken(
        @Body requestBody: RestRequestDahua<SubAccountTokenRequest>,
    ): Single<@JvmSuppressWildcards RestResponseDahua<TokenInfo?>>

    @POST("openapi/createSubAccount")
    fun createSubAccount(
        @Body requestBody: RestRequestDahua<SubAccountRegistrationInfo>,
    ): Single<@JvmSuppressWildcards RestResponseDahua<SubAccountIdInfo>>

    /**
     * Shares createSubAccount's payload and reply types, so the same SubAccountRegistrationInfo
     * value can be passed to both calls.
     */
    @POST("openapi/getOpenIdByAccount")
    fun getSubAccountId(
        @Body requestBody: RestRequestDahua<SubAccountRegistrationInfo>,
    ): Single<@JvmSuppressWildcards RestResponseDahua<SubAccountIdInfo>>

    @POST("openapi/subAccountDeviceList")
    fun getSubAccountDevices(
        @Body requestBody: RestRequestDahua<SubAccountDevicesRequest>,
    ): Single<@JvmSuppressWildcards RestResponseDahua<SubAccountDevicesInfo>>

    /**
     * Like unbindDevice, modifyDeviceName and addPolicy, this reply is typed Any?, so its payload
     * is not decoded into any specific model.
     */
    @POST("openapi/bindDevice")
    fun bindDevice(
        @Body requestBody: RestRequestDahua<BindingRequestData>,
    ): Single<@JvmSuppressWildcards RestResponseDahua<Any?>>

    /**
     * UnbindingRequestData also serves as the payload for checkDeviceBindOrNot and deviceOnline.
     */
    @POST("openapi/unBindDevice")
    fun unbindDevice(
        @Body requestBody: RestRequestDahua<UnbindingRequestData>,
    ): Single<@JvmSuppressWildcards RestResponseDahua<Any?>>

    /**
     * The method name differs from the setDeviceSnapEnhanced endpoint it posts to, and its
     * TakePhotoResponse type argument is nullable.
     */
    @POST("openapi/setDeviceSnapEnhanced")
    fun requestPhoto(
        @Body requestBody: RestRequestDahua<TakePhotoRequest>,
    ): Single<@JvmSuppressWildcards RestResponseDahua<TakePhotoResponse?>>

    @POST("openapi/modifyDeviceName")
    fun modifyDeviceName(
        @Body requestBody: RestRequestDahua<ModifyNameRequest>,
    ): Single<@JvmSuppressWildcards RestResponseDahua<Any?>>

    @POST("openapi/addPolicy")
    fun addPolicy(
        @Body requestBody: RestRequestDahua<PolicyRequestData>,
    ): Single<@JvmSuppressWildcards RestResponseDahua<Any?>>

    // Device state before binding, asked by Business (utils/easyforipapi) with the admin token
    @POST("openapi/checkDeviceBindOrNot")
    fun checkDeviceBindOrNot(
        @Body requestBody: RestRequestDahua<UnbindingRequestData>,
    ): Single<@JvmSuppressWildcards RestResponseDahua<DeviceBindInfo?>>

    /**
     * Takes the same UnbindingRequestData payload as checkDeviceBindOrNot, so one value can drive
     * both the bind check and the online check.
     */
    @POST("openapi/deviceOnline")
    fun deviceOnline(
        @Body requestBody: RestRequestDahua<UnbindingRequestData>,
    ): Single<@JvmSuppressWildcards RestResponseDahua<DeviceOnlineInfo?>>
}
