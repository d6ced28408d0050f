package nl.norvovo.shared.data.infi.search.net

import nl.norvovo.shared.data.infi.series.model.SeriesTileEntity
import nl.norvovo.shared.data.infi.shared.model.PersonalizedRowEntity
import nl.norvovo.shared.data.infi.video.model.VideoTileEntity
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * The first search (TV search v1): series and videos whose title holds the query, one row each,
 * paged by from/size. Every call sends the app and device headers and the profile's bearer token.
 */
interface LegacySearchApi {

    @GET("search/videos")
    suspend fun videos(
        @Query("query") query: String,
        @Header("Norvovo-Platform") platform: String,
        @Header("Norvovo-AppVersion") appVersion: String,
        @Header("Norvovo-DeviceType") deviceType: String,
        @Header("Norvovo-PlatformVersion") osVersion: String,
        @Header("Norvovo-BuildNumber") buildNumber: String,
        @Header("Norvovo-DeviceId") deviceId: String,
        @Header("Authorization") token: String,
        @Query("from") from: Int?,
        @Query("size") size: Int?,
    ): Response<PersonalizedRowEntity<VideoTileEntity>>

    @GET("search/series")
    suspend fun series(
        @Query("query") query: String,
        @Header("Norvovo-Platform") platform: String,
        @Header("Norvovo-AppVersion") appVersion: String,
        @Header("Norvovo-DeviceType") deviceType: String,
        @Header("Norvovo-PlatformVersion") osVersion: String,
        @Header("Norvovo-BuildNumber") buildNumber: String,
        @Header("Norvovo-DeviceId") deviceId: String,
        @Header("Authorization") token: String,
        @Query("from") from: Int?,
        @Query("size") size: Int?,
    ): Response<PersonalizedRowEntity<SeriesTileEntity>>
}
