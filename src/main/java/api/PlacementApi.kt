/*
 * Declares the Retrofit calls that fetch placements and the content behind their rows. Each method
 * is a suspend call returning Retrofit's Response, so HTTP error codes come back as a value for
 * the caller to read, not as an exception. Placement calls use paths relative to the configured
 * base url. Tile calls instead take a full @Url from a placement row and add the authorization
 * token and row-specific query values. Every header value is sent exactly as passed, with no
 * default filled in here.
 */
package api

import nl.norvovo.shared.data.infi.epg.model.EpgLocationsByChannelsEntity
import nl.norvovo.shared.data.infi.editorial.model.EditorialTileEntity
import nl.norvovo.shared.data.infi.placement.v1.model.PlacementEntity
import nl.norvovo.shared.data.infi.shared.model.PersonalizedRowEntity
import nl.norvovo.shared.data.infi.series.model.SeriesTileEntity
import nl.norvovo.shared.data.infi.video.model.VideoTileEntity
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Placements: the rows (components) of a page, for a child profile or for one screen (a
 * broadcaster's page), and the tiles behind a row's url. Every call sends the app and device
 * headers; tile calls also the authorization.
 */
interface PlacementApi {

    /**
     * Same path as getPlacementForScreen but with no screen query. The deviceId argument is sent
     * under the device type header.
     */
    @GET("placements/{id}")
    suspend fun getPlacement(
        @Path("id") id: String,
        @Header("Norvovo-AppName") appName: String,
        @Header("Norvovo-AppVersion") appVersion: String,
        @Header("Norvovo-Platform") platform: String,
        @Header("Norvovo-PlatformVersion") platformVersion: String,
        @Header("Accept-Language") locale: String,
        @Header("Norvovo-DeviceType") deviceId: String,
    ): Response<PlacementEntity>

    /**
     * Appends /child to the placement path; the headers match getPlacement.
     */
    @GET("placements/{id}/child")
    suspend fun getChildPlacement(
        @Path("id") id: String,
        @Header("Norvovo-AppName") appName: String,
        @Header("Norvovo-AppVersion") appVersion: String,
        @Header("Norvovo-Platform") platform: String,
        @Header("Norvovo-PlatformVersion") platformVersion: String,
        @Header("Accept-Language") locale: String,
        @Header("Norvovo-DeviceType") deviceId: String,
    ): Response<PlacementEntity>

    /**
     * Adds the screen id as the screen query, so id "home" with screen "x" requests
     * placements/home?screen=x.
     */
    @GET("placements/{id}")
    suspend fun getPlacementForScreen(
        @Path("id") id: String,
        @Header("Norvovo-AppName") appName: String,
        @Header("Norvovo-AppVersion") appVersion: String,
        @Header("Norvovo-Platform") platform: String,
        @Header("Norvovo-PlatformVersion") platformVersion: String,
        @Header("Accept-Language") locale: String,
        @Header("Norvovo-DeviceType") deviceId: String,
        @Query("screen") screenId: String,
    ): Response<PlacementEntity>

    @GET
    suspend fun getVideoTiles(
        @Url url: String,
        @Header("Authorization") token: String,
        @Header("Norvovo-AppName") appName: String,
        @Header("Norvovo-AppVersion") appVersion: String,
        @Header("Norvovo-Platform") platform: String,
        @Header("Norvovo-PlatformVersion") platformVersion: String,
        @Header("Accept-Language") locale: String,
        @Header("Norvovo-DeviceType") deviceId: String,
        @Query("placements") placements: String,
        @Query("limit") maxAmount: Int,
    ): Response<List<VideoTileEntity>>

    /**
     * Paged with page and size instead of a limit; both are sent as given, next to the same
     * headers and token as getVideoTiles.
     */
    @GET
    suspend fun getSeriesTiles(
        @Url url: String,
        @Header("Authorization") token: String,
        @Header("Norvovo-AppName") appName: String,
        @Header("Norvovo-AppVersion") appVersion: String,
        @Header("Norvovo-Platform") platform: String,
        @Header("Norvovo-PlatformVersion") platformVersion: String,
        @Header("Accept-Language") locale: String,
        @Header("Norvovo-DeviceType") deviceId: String,
        @Query("page") page: Int,
        @Query("size") size: Int,
    ): Response<List<SeriesTileEntity>>

    /** A home live row's channels with their programmes, behind the row's url. */
    @GET
    suspend fun getLiveLocations(
        @Url url: String,
        @Header("Authorization") token: String,
        @Header("Norvovo-AppName") appName: String,
        @Header("Norvovo-AppVersion") appVersion: String,
        @Header("Norvovo-Platform") platform: String,
        @Header("Norvovo-PlatformVersion") platformVersion: String,
        @Header("Accept-Language") locale: String,
        @Header("Norvovo-DeviceType") deviceId: String,
        @Query("hideUnavailableContent") hideUnavailable: Boolean,
        @Query("subscriptionGroup") subscriptionGroup: String,
        @Query("includeChannels") withChannels: Boolean,
        @Query("includeStreaming") withStreaming: Boolean,
    ): Response<EpgLocationsByChannelsEntity>

    /** A home editorial row's highlighted tiles, behind the row's url. */
    @GET
    suspend fun getEditorialTiles(
        @Url url: String,
        @Header("Authorization") token: String,
        @Header("Norvovo-AppName") appName: String,
        @Header("Norvovo-AppVersion") appVersion: String,
        @Header("Norvovo-Platform") platform: String,
        @Header("Norvovo-PlatformVersion") platformVersion: String,
        @Header("Accept-Language") locale: String,
        @Header("Norvovo-DeviceType") deviceId: String,
        @Query("page") page: Int,
        @Query("size") size: Int,
    ): Response<PersonalizedRowEntity<EditorialTileEntity>>
}
