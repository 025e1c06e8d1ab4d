/*
 * Retrofit interface for the file server's picture metadata, both calls sending the caller's
 * authorization token as a header. One fetches picture info for a single image collection, and the
 * other posts a request and gets back download information for a set of pictures.
 */
package org.dorbezo.ismcpro.api

import io.reactivex.rxjava3.core.Single
import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.model.events.EventPicture
import org.dorbezo.ismcpro.model.events.PictureSetDownloadInfo
import org.dorbezo.ismcpro.model.events.PictureSetDownloadInfoRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface FileServerApi {
    /**
     * The fields string is sent as-is as a query parameter.
     */
    @GET("api/v1/pictures/info/{imageCollectionUid}")
    fun getImageDownloadInfo(
        @Header("Authorization") authToken: String,
        @Path("imageCollectionUid") imageCollectionUid: String,
        @Query("fields") parameters: String
    )
            : Single<Response<RestResponse<List<EventPicture>>>>

    @POST("api/v1/pictures/info/")
    fun getEventPicturesDownloadState(
        @Header("Authorization") authToken: String,
        @Body body: PictureSetDownloadInfoRequest
    ): Single<Response<RestResponse<List<PictureSetDownloadInfo>>>>
}
