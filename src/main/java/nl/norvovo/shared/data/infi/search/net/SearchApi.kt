package nl.norvovo.shared.data.infi.search.net

import nl.norvovo.shared.data.infi.shared.model.PersonalizedContentTileResponseEntity
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * Search over the catalogue: content tiles of the asked content types (series, movie, episode),
 * optionally sorted, and suggestions while typing. Every call sends the app and device headers and the profile's bearer token.
 */
interface SearchApi {

    @GET("search")
    suspend fun search(
        @Query("query") query: String,
        @Header("Norvovo-Platform") platform: String,
        @Header("Norvovo-AppVersion") appVersion: String,
        @Header("Norvovo-DeviceType") deviceType: String,
        @Header("Norvovo-PlatformVersion") osVersion: String,
        @Header("Norvovo-BuildNumber") buildNumber: String,
        @Header("Norvovo-DeviceId") deviceId: String,
        @Header("Authorization") token: String,
        @Query("contentTypes") contentTypes: List<String>,
        @Query("sort") sortId: String?,
        @Query("direction") sortDirection: String?,
    ): Response<PersonalizedContentTileResponseEntity>

    @GET("search/suggestions")
    suspend fun searchSuggestion(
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
    ): Response<PersonalizedContentTileResponseEntity>
}
