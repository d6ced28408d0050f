package nl.norvovo.mobile.app.di.mobile

import ae.VideoItem
import android.content.res.Resources
import api.response.ResponseMapper
import app.auth4.AuthGuard
import app.config2.AppConfigRepository
import app.config2.AppConfigUseCase
import app.content.ApiAppInfo
import app.entity.EntityFactory
import app.flavor.DateMapper
import app.mapping.DateRangeMapper
import app.mapping.ImageUrlMapper
import app.mapping.ImageUrlEntityMapper
import app.mapping.LogoUrlMapper
import app.mapping.TimeFormatter
import app.series.mapper.AgeRatingMapper
import app.series.mapper.BroadcasterMapper
import app.series.mapper.ClassificationMapper
import app.series.mapper.NicamRatingMapper
import app.series.mapper.NicamUrlMapper
import app.series.mapper.PlayButtonStateMapper
import app.series.mapper.SeasonMapper
import app.series.mapper.SeriesDetailMapper
import app.series.mapper.SeriesPlayMapper
import app.seriesdetail.SeriesDetailRepositoryImpl
import app.timestamp.TimestampProvider
import clock.CurrentTimeProvider
import db.TagTypeMapper
import network.ApiServiceFactory
import norvovo.series.api.SeriesApi
import preferences.PreferencesRepository
import result.Result
import seriesdata.TrackedSeriesApi
import seriesdetail.SeriesDetailViewModel
import usecases.GetEpisodes
import usecases.GetSeriesDetail
import video.mapper.VideoCategoryTypeMapper
import video.mapper.VideoTileMapper

/**
 * The series data of the mobile screens: the series repository (detail, play, episodes) over the
 * series API, and the tracked series over their API, both with the signed-in user's token.
 */
class SeriesDetailGraph(
    apis: ApiServiceFactory,
    preferences: PreferencesRepository,
    clock: CurrentTimeProvider,
    appConfigRepository: AppConfigRepository,
    private val appInfo: ApiAppInfo,
    private val authGuard: AuthGuard,
    private val accountAuthorization: suspend () -> String?,
    /** The content ids on the signed-in profile's watchlist (none when no one is signed in). */
    private val watchlistIds: suspend () -> Set<String>,
) {
    private val series by lazy {
        val stamps = TimestampProvider(preferences)
        val seriesApi = apis.createService("https://api.streaming.example/v%s/".format(7), SeriesApi::class)
        SeriesDetailRepositoryImpl(
            seriesApi, seriesApi, ResponseMapper(),
            SeriesDetailMapper(LogoUrlMapper(), SeasonMapper(), EntityFactory(), BroadcasterMapper(LogoUrlMapper(), stamps), ImageUrlEntityMapper(ImageUrlMapper()), stamps),
            VideoTileMapper(VideoCategoryTypeMapper(), LogoUrlMapper(), TagTypeMapper(), DateRangeMapper(clock, DateMapper(), TimeFormatter()), stamps, clock),
            SeriesPlayMapper(NicamRatingMapper(AgeRatingMapper(), NicamUrlMapper(AppConfigUseCase(appConfigRepository)), ClassificationMapper()), PlayButtonStateMapper()),
            appInfo,
        )
    }

    private val trackedSeriesApi by lazy {
        apis.createService("https://api.streaming.example/v%s/".format(8), TrackedSeriesApi::class)
    }

    /** Whether the signed-in profile follows the series; null when no one is signed in or it can't be had. */
    internal suspend fun isTracked(seriesId: String): Boolean? {
        val auth = accountAuthorization() ?: return null
        val a = appInfo
        val response = runCatching {
            trackedSeriesApi.getTrackedSeries(auth, a.appName, a.appVersion, a.brand, a.model, a.osVersion, a.deviceCapabilities, null, null)
        }.getOrNull()?.takeIf { it.isSuccessful } ?: return null
        return response.body().orEmpty().any { it.id == seriesId }
    }

    /** Follows or stops following the series; true when the service took it. */
    suspend fun setTracked(seriesId: String, track: Boolean): Boolean {
        val auth = accountAuthorization() ?: return false
        val a = appInfo
        return runCatching {
            if (track) trackedSeriesApi.addTrackedSeries(auth, a.appName, a.appVersion, a.brand, a.model, a.osVersion, a.deviceCapabilities, seriesId)
            else trackedSeriesApi.removeTrackedSeries(auth, a.appName, a.appVersion, a.brand, a.model, a.osVersion, a.deviceCapabilities, seriesId)
        }.getOrNull()?.isSuccessful == true
    }

    fun seriesDetailViewModel(resources: Resources) = SeriesDetailViewModel(
        resources,
        GetSeriesDetail(series, authGuard),
        GetEpisodes(series, authGuard),
        { seriesId -> authGuard { token, _ -> series.getSeriesPlay(token, seriesId) } },
        ::isTracked,
        ::setTracked,
        watchlistIds,
    )

    /** A season's episodes, every page, as the series detail lists them (the player lists them under an episode). */
    suspend fun seasonEpisodes(seriesId: String, seasonId: String?): Result<List<VideoItem>> {
        val episodes = GetEpisodes(series, authGuard)
        val all = mutableListOf<VideoItem>()
        val onWatchlist = runCatching { watchlistIds() }.getOrDefault(emptySet())
        while (true) {
            val page = when (val result = episodes(seriesId, seasonId, all.size)) {
                is Result.Failure -> return result
                is Result.Success -> result.value
            }
            all += page.map { VideoItem(it.id, it.title, it.formattedEpisodeNumbering ?: it.subtitle.orEmpty(), it.seriesId, it.image, it.formattedDuration, it.id in onWatchlist) }
            if (page.size < GetEpisodes.PAGE_SIZE) return Result.success(all)
        }
    }

    /** The series' seasons (id to title) in order, none when they can't be had (the player's season picker). */
    suspend fun seasons(seriesId: String): List<Pair<String, String>> =
        (GetSeriesDetail(series, authGuard)(seriesId) as? Result.Success)?.value?.seasons?.map { it.id to it.title }.orEmpty()

    /** The title of a season of the series (its current one when [seasonId] is null); null when it can't be had (tablet). */
    suspend fun seasonTitle(seriesId: String, seasonId: String?): String? =
        (GetSeriesDetail(series, authGuard)(seriesId) as? Result.Success)?.value?.let { detail ->
            detail.seasons.firstOrNull { it.id == (seasonId ?: detail.currentSeasonId) }?.title
        }
}
