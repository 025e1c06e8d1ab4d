/*
 * Declares the Retrofit service for the account server. Each method maps one HTTP call to a Single
 * that emits once: login, confirmation codes, alarm stations, applications, custom preferences,
 * user profile, group photos, guest users, panels and ownership. All methods except login,
 * setNewPassword and resetPassword take the caller's token as the Authorization header. Every
 * reply wraps the server's RestResponse envelope in Retrofit's Response, so callers can read the
 * HTTP status and headers as well as the decoded body. Retrofit fills each {name} path segment by
 * matching the @Path name, not by parameter order.
 */
package org.dorbezo.ismcpro.api

import io.reactivex.rxjava3.core.Single
import okhttp3.MultipartBody
import org.dorbezo.ismcpro.model.AccountPanelData
import org.dorbezo.ismcpro.model.SoltaVoLogoModel
import org.dorbezo.ismcpro.model.SoltaVoModel
import org.dorbezo.ismcpro.model.ApplicationModel
import org.dorbezo.ismcpro.model.CustomPreference
import org.dorbezo.ismcpro.model.CustomPreferenceRequest
import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.model.UserLogin
import org.dorbezo.ismcpro.model.UserTokenInfo
import org.dorbezo.ismcpro.model.UserWeb
import org.dorbezo.ismcpro.model.dahua.TokenInfo
import org.dorbezo.ismcpro.model.groupphotos.GroupPhotoData
import org.dorbezo.ismcpro.model.privacy.PermissionsResponse
import org.dorbezo.ismcpro.presentation.model.CountryModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Instances come from ApiClients.getAccountServerApi, which builds this interface against the
 * address ServerInfo returns for the given index and yields null when there is none.
 */
interface AccountServerApi {
    /**
     * Sends no Authorization header: the credentials travel in the UserLogin body, and the reply
     * carries UserTokenInfo.
     */
    @POST("login")
    fun login(@Body user: UserLogin): Single<Response<RestResponse<UserTokenInfo>>>

    /**
     * The code argument fills the {type} path segment, not a query parameter. When a Kotlin caller
     * omits client_type it is sent as "control", the same default resetPassword uses.
     */
    @POST("api/user/send_code/{type}")
    fun askConfirmationCode(
        @Header("Authorization") authToken: String,
        @Path("type") code: String,
        @Query("client_type") clientType: String = "control"
    ): Single<Response<RestResponse<Boolean>>>

    /**
     * The leading slash makes Retrofit resolve this path against the host root, dropping any path
     * part of the base URL. The {id} here is an Int, while getSoltaVo takes a Long for the same
     * segment.
     */
    @GET("/api/alarm_station/{id}/logo")
    fun getSoltaVoLogo(
        @Header("Authorization") authToken: String,
        @Path("id") id: Int,
        ): Single<Response<RestResponse<SoltaVoLogoModel>>>

    /**
     * Builds the same request as getSoltaVoInfo except for the leading slash, so the two reach
     * different URLs only when the base URL carries a path of its own.
     */
    @GET("/api/alarm_station/{id}")
    fun getSoltaVo(
        @Header("Authorization") authToken: String,
        @Path("id") id: Long,
        @Query("fields") fields: String
    ): Single<Response<RestResponse<SoltaVoModel>>>

    @GET("api/alarm_station/{id}")
    fun getSoltaVoInfo(
        @Header("Authorization") authToken: String,
        @Path("id") id: Long,
        @Query("fields") fields: String
    ): Single<Response<RestResponse<SoltaVoModel>>>

    /**
     * The empty-string defaults are still sent, as restrict= and criteria=. By contrast, getPanels
     * and getGuestEngineersInfo default to null, which Retrofit leaves out of the URL.
     */
    @GET("api/alarm_station/")
    fun getAlarmStations(
        @Header("Authorization") authToken: String,
        @Query("fields") fields: String,
        @Query("restrict") restrict: String = "",
        @Query("criteria") criteria: String = "",
    ): Single<Response<RestResponse<List<SoltaVoModel>>>>

    @PUT("api/application/")
    fun applySoltaVo(
        @Header("Authorization") authToken: String,
        @Body application: ApplicationModel
    ): Single<Response<RestResponse<Int>>>

    @GET("api/application/")
    fun getApplications(
        @Header("Authorization") authToken: String,
        @Query("restrict") restrict: String,
        @Query("fields") fields: String
    ): Single<Response<RestResponse<Array<ApplicationModel>>>>

    @POST("api/application/change_status/{id}")
    fun changeApplicationStatus(
        @Header("Authorization") authToken: String,
        @Path("id") id: Long,
        @Query("status") status: String
    ): Single<Response<RestResponse<Boolean>>>

    /**
     * Hits the same change_status endpoint as changeApplicationStatus, with status preset to
     * REJECTED and a root-relative path. Passing any other status makes it match
     * changeApplicationStatus apart from how that path is resolved.
     */
    @POST("/api/application/change_status/{id}")
    fun revokeApplication(
        @Header("Authorization") authToken: String,
        @Path("id") id: Long,
        @Query("status") status: String = "REJECTED"
    ): Single<Response<RestResponse<Boolean>>>



    /**
     * Custom preferences have three parallel scopes. The user scope is keyed by type and index;
     * the panel and userpanel scopes are keyed by type, index and panel serial. Each scope has a
     * POST update, a list read filtered by fields and restrict, and a DELETE.
     */
    @POST("api/custom-preferences/user/")
    fun updateUserPreferences(
        @Header("Authorization") authToken: String,
        @Body model: CustomPreferenceRequest
    ): Single<Response<RestResponse<Int>>>

    @GET("api/custom-preferences/user/")
    fun readUserPreferencesList(
        @Header("Authorization") authToken: String,
        @Query("fields") fields: String,
        @Query("restrict") restrict: String
    ): Single<Response<RestResponse<List<CustomPreference>>>>

    @DELETE("api/custom-preferences/user/{preferencesType}/{preferencesIndex}")
    fun deleteUserPreference(
        @Header("Authorization") authToken: String,
        @Path("preferencesType") preferencesType: Int,
        @Path("preferencesIndex") preferencesIndex: Int
    ): Single<Response<RestResponse<Boolean>>>

    @GET("api/custom-preferences/panel/{preferencesType}/{preferencesIndex}/{panelSerial}")
    fun readPanelPreference(
        @Header("Authorization") authToken: String,
        @Path("panelSerial") panelSerial: Long,
        @Path("preferencesType") preferencesType: Int,
        @Path("preferencesIndex") preferencesIndex: Int
    ): Single<Response<RestResponse<String>>>

    @POST("api/custom-preferences/panel/")
    fun updatePanelPreferences(
        @Header("Authorization") authToken: String,
        @Body model: CustomPreferenceRequest
    ): Single<Response<RestResponse<Int>>>

    /**
     * Posts several requests in one body. The outer RestResponse wraps a list of inner
     * RestResponse<Boolean> results, so the outer envelope and each inner one have to be checked
     * separately.
     */
    @POST("api/custom-preferences/panel/create_list")
    fun updatePanelPreferencesList(
        @Header("Authorization") authToken: String,
        @Body models: List<CustomPreferenceRequest>
    ): Single<Response<RestResponse<List<RestResponse<Boolean>>>>>


    /**
     * The path is filled by name in the same way as readPanelPreference, so the serial still lands
     * last in the URL.
     */
    @DELETE("api/custom-preferences/panel/{preferencesType}/{preferencesIndex}/{panelSerial}")
    fun deletePanelPreference(
        @Header("Authorization") authToken: String,
        @Path("panelSerial") panelSerial: Long,
        @Path("preferencesType") preferencesType: Int,
        @Path("preferencesIndex") preferencesIndex: Int
    ): Single<Response<RestResponse<Boolean>>>

    @GET("api/custom-preferences/panel/")
    fun readPanelPreferencesList(
        @Header("Authorization") authToken: String,
        @Query("fields") fields: String,
        @Query("restrict") restrict: String
    ): Single<Response<RestResponse<List<CustomPreference>>>>

    @POST("api/custom-preferences/userpanel/")
    fun updateUserPanelPreferences(
        @Header("Authorization") authToken: String,
        @Body model: CustomPreferenceRequest
    ): Single<Response<RestResponse<Int>>>

    @GET("api/custom-preferences/userpanel/")
    fun readUserPanelPreferencesList(
        @Header("Authorization") authToken: String,
        @Query("fields") fields: String,
        @Query("restrict") restrict: String
    ): Single<Response<RestResponse<List<CustomPreference>>>>

    /**
     * Uses the same type, index and serial ordering as readPanelPreference, under the userpanel
     * scope.
     */
    @GET("api/custom-preferences/userpanel/{preferencesType}/{preferencesIndex}/{panelSerial}")
    fun readUserPanelPreference(
        @Header("Authorization") authToken: String,
        @Path("panelSerial") panelSerial: Long,
        @Path("preferencesType") preferencesType: Int,
        @Path("preferencesIndex") preferencesIndex: Int
    ): Single<Response<RestResponse<String>>>

    @DELETE("api/custom-preferences/userpanel/{preferencesType}/{preferencesIndex}/{panelSerial}")
    fun deleteUserPanelPreferences(
        @Header("Authorization") authToken: String,
        @Path("panelSerial") panelSerial: Long,
        @Path("preferencesType") preferencesType: Int,
        @Path("preferencesIndex") preferencesIndex: Int
    ): Single<Response<RestResponse<Boolean>>>

    @GET("api/user/change_password")
    fun setNewPassword(
        @Query("password") password: String,
        @Query("token") token: String
    ): Single<Response<RestResponse<Boolean>>>

    /**
     * Sends a whole UserWeb as the body; the same type is returned by getCurrentUserInfo and
     * getGuestEngineersInfo.
     */
    @POST("api/user/")
    fun updateUser(
        @Header("Authorization") authToken: String,
        @Body view: UserWeb
    ): Single<Response<RestResponse<Boolean>>>

    /**
     * The query parameter is named fields, although the Kotlin parameter is called parameters.
     */
    @GET("api/user/me")
    fun getCurrentUserInfo(
        @Header("Authorization") authToken: String,
        @Query("fields") parameters: String
    ): Single<Response<RestResponse<UserWeb>>>

    @DELETE("api/user/{user_id}")
    fun deleteAccount(
        @Header("Authorization") authToken: String,
        @Path("user_id") id: Int
    ): Single<Response<RestResponse<Boolean>>>

    /**
     * Counterpart to askConfirmationCode: there the type travels in the send_code path, while here
     * both code and type are query parameters of confirm.
     */
    @POST("api/user/confirm")
    fun sendConfirmationCode(
        @Header("Authorization") authToken: String,
        @Query("code") code: String,
        @Query("type") type: String
    ): Single<Response<RestResponse<Boolean>>>

    @POST("api/user/event/{type}")
    fun sendLogEvent(
        @Header("Authorization") authToken: String,
        @Path("type") code: String
    ): Single<Response<RestResponse<Boolean>>>

    /**
     * Two overloads share this name. Kotlin picks this one for (String, Long, Int) arguments and
     * the uuid variant for (String, String), and they build different URLs under the same photo
     * path.
     */
    @DELETE("api/panel/group/photo/{panel_serial}/{group_id}")
    fun deleteGroupPhoto(
        @Header("Authorization") authToken: String,
        @Path("panel_serial") serial: Long,
        @Path("group_id") groupIndex: Int
    ): Single<Response<RestResponse<Boolean>>>

    @DELETE("api/panel/group/photo/{uuid}")
    fun deleteGroupPhoto(
        @Header("Authorization") authToken: String,
        @Path("uuid") uuid: String
    ): Single<Response<RestResponse<Boolean>>>

    @Multipart
    @POST("api/panel/group/photo/{panel_serial}/{group_id}")
    fun uploadAndSetCustomGroupPhoto(
        @Header("Authorization") authToken: String,
        @Path("panel_serial") serial: Long,
        @Path("group_id") groupIndex: Int,
        @Part imageFile: MultipartBody.Part,
        @Query("for_all_users") isForAllUsers: Boolean = false
    ): Single<Response<RestResponse<String>>>

    @GET("api/panel/group/photo/{panel_serial}/{group_id}")
    fun getGroupPhotoData(
        @Header("Authorization") authToken: String,
        @Path("panel_serial") serial: Long,
        @Path("group_id") groupIndex: Int
    ): Single<Response<RestResponse<GroupPhotoData>>>

    @GET("api/settings/panel/{panel_serial}")
    fun getPermissions(
        @Header("Authorization") authToken: String,
        @Path("panel_serial") serial: Long
    ): Single<Response<RestResponse<PermissionsResponse>>>

    /**
     * Same path as getGroupPhotoData without the group segment, returning a list of GroupPhotoData
     * instead of a single one.
     */
    @GET("api/panel/group/photo/{panel_serial}")
    fun getPanelGroupPhotoData(
        @Header("Authorization") authToken: String,
        @Path("panel_serial") serial: Long
    ): Single<Response<RestResponse<List<GroupPhotoData>>>>

    @GET("api/country/")
    fun getCountries(
        @Header("Authorization") authToken: String,
        @Query("restrict") restrict: String,
        @Query("fields") fields: String
    ): Single<Response<RestResponse<Array<CountryModel>>>>

    /**
     * Guest access length is given in minutes as a Long, for example 1440 for one day. The email
     * identifies the guest both here and in deleteGuestUser.
     */
    @POST("/api/panel/{serial_number}/add_guest_user")
    fun addGuestUser(
        @Header("Authorization") authToken: String,
        @Path("serial_number") serialNumber: Long,
        @Query("email") email: String,
        @Query("period_in_minutes") periodMinutes: Long
        ): Single<Response<RestResponse<Boolean>>>

    @DELETE("/api/panel/{serial_number}/delete_guest_user")
    fun deleteGuestUser(
        @Header("Authorization") authToken: String,
        @Path("serial_number") serialNumber: Long,
        @Query("email") email: String
    ): Single<Response<RestResponse<Boolean>>>

    /**
     * Both filters default to null, and Retrofit omits null query parameters, so a call with only
     * a token requests /api/user/ with no query string.
     */
    @GET("/api/user/")
    fun getGuestEngineersInfo(
        @Header("Authorization") authToken: String,
        @Query("fields") fields: String? = null,
        @Query("restrict") restrict: String? = null
    ): Single<Response<RestResponse<List<UserWeb>>>>

    @GET("api/panel/")
    fun getPanels(
        @Header("Authorization") authToken: String,
        @Query("fields") fields: String? = null,
        @Query("restrict") restrict: String? = null
    ): Single<Response<RestResponse<List<AccountPanelData>>>>

    @GET("api/makssetup/is_account_number_free_monitoring")
    fun isAccountNumberFreeMonitoring(
        @Header("Authorization") authToken: String,
        @Query("account_number") account: Long,
        @Query("monitoring_as_id") idAsMonitoring: Int
    ): Single<Response<RestResponse<Boolean>>>

    /**
     * The new owner is identified only by the email query parameter.
     */
    @POST("api/panel/{serial_number}/transfer_ownership")
    fun transferOwnership(
        @Header("Authorization") authToken: String,
        @Path("serial_number") serial: Long,
        @Query("email") newOwnerEmail: String
    ): Single<Response<RestResponse<Boolean>>>

    /**
     * attached_users and monitoring_company are nullable and default to null, so a caller can send
     * just one of them; zone is always sent.
     */
    @POST("api/settings/panel/{panel_serial}/pir_cam/photos/permissions")
    fun setPirCamPermissions(
        @Header("Authorization") authToken: String,
        @Path("panel_serial") serial: Long,
        @Query("zone") zone: Int,
        @Query("attached_users") attachedUsers: Boolean? = null,
        @Query("monitoring_company") monitoringCompany: Boolean? = null
    ): Single<Response<RestResponse<Boolean>>>

    /**
     * Sends no Authorization header; client_type defaults to "control", as in askConfirmationCode.
     */
    @GET("api/user/reset_password")
    fun resetPassword(
        @Query("email") email: String,
        @Query("client_type") clientType: String = "control"
    ): Single<Response<RestResponse<Boolean>>>

    /**
     * Fetches TokenInfo from the account server using the user's token.
     * DahuaServerApi.getAdminToken returns the same TokenInfo type directly from the server at
     * ServerInfo.dahuaServerAddress.
     */
    @GET("api/dahua/credentials")
    fun getDahuaAdminToken(
        @Header("Authorization") authToken: String
    ): Single<Response<RestResponse<TokenInfo>>>

}
