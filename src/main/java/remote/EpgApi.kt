package remote

import nl.norvovo.shared.data.infi.epg.model.EpgChannelsEntity
import nl.norvovo.shared.data.infi.epg.model.EpgLocationsByChannelEntity
import nl.norvovo.shared.data.infi.epg.model.EpgLocationsByChannelsEntity
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * The programme guide: its channels, the schedule of chosen channels on one day, and the
 * programmes around one programme. The guide's repositories hand the caller's bearer token as the
 * first argument of the channels and around-one-programme calls (named path there).
 */
interface EpgApi {

    @GET("epg/channels")
    suspend fun requestChannels(
        @Header("Authorization") path: String,
        @Header("Norvovo-AppId") appId: String,
        @Header("Norvovo-Platform") platform: String,
        @Header("Norvovo-PlatformVersion") osVersion: String,
        @Header("Norvovo-ModelName") model: String,
        @Header("Accept-Language") locale: String,
        @Header("Norvovo-BrandName") manufacturer: String,
        @Query("missingSubscriptionFeature") featureId: String?,
        @Query("includePersonal") includePersonal: Boolean,
    ): Response<EpgChannelsEntity>

    @GET("epg/locations")
    suspend fun requestLocations(
        @Header("Authorization") path: String,
        @Header("Norvovo-AppId") appId: String,
        @Header("Norvovo-Platform") platform: String,
        @Header("Norvovo-PlatformVersion") osVersion: String,
        @Header("Norvovo-ModelName") model: String,
        @Header("Accept-Language") locale: String,
        @Header("Norvovo-BrandName") manufacturer: String,
        @Query("epgId") epgId: String,
    ): Response<EpgLocationsByChannelEntity>

    /** The schedules of the given channels (comma-separated ids) on date (yyyy-MM-dd). */
    @GET("epg/locations")
    suspend fun fetchEpgForDate(
        @Header("Norvovo-AppKey") appKey: String,
        @Header("Norvovo-Platform") platform: String,
        @Header("Norvovo-BrandName") brand: String,
        @Header("Norvovo-ModelName") model: String,
        @Header("Norvovo-PlatformVersion") osVersion: String,
        @Header("Norvovo-AppVersion") appVersion: String,
        @Header("Accept-Language") language: String,
        @Query("channelIds") channelOrSelections: String,
        @Query("date") date: String,
        @Query("includeA") includeA: Boolean,
        @Query("includeB") includeB: Boolean,
    ): Response<EpgLocationsByChannelsEntity>

    /** [fetchEpgForDate] with the channel ids as the guide repository builds them (null: all channels). */
    @GET("epg/locations")
    suspend fun fetchEpgForDate(
        @Header("Norvovo-AppKey") appKey: String,
        @Header("Norvovo-Platform") platform: String,
        @Header("Norvovo-BrandName") brand: String,
        @Header("Norvovo-ModelName") model: String,
        @Header("Norvovo-PlatformVersion") osVersion: String,
        @Header("Norvovo-AppVersion") appVersion: String,
        @Header("Accept-Language") language: String,
        @Query("channelIds") channelOrSelections: List<String>?,
        @Query("date") date: String,
        @Query("includeA") includeA: Boolean,
        @Query("includeB") includeB: Boolean,
    ): Response<EpgLocationsByChannelsEntity>

    /**
     * What the given channels (null: all) show from now on: the programme on air first, then the
     * rest of the broadcast day; contentProviderId narrows the channels to one provider's.
     */
    @GET("epg/now")
    suspend fun fetchEpg(
        @Header("Norvovo-AppKey") appKey: String,
        @Header("Norvovo-Platform") platform: String,
        @Header("Norvovo-BrandName") brand: String,
        @Header("Norvovo-ModelName") model: String,
        @Header("Norvovo-PlatformVersion") osVersion: String,
        @Header("Norvovo-AppVersion") appVersion: String,
        @Header("Accept-Language") language: String,
        @Query("channelIds") channelOrSelections: List<String>?,
        @Query("contentProviderId") contentProviderId: String?,
        @Query("includeEpg") includeEpg: Boolean,
    ): Response<EpgLocationsByChannelsEntity>
}
