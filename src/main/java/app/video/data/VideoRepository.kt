/*
 * Implements VideoDataSource by sending each request through WatchlistApi, filling in the device
 * and app fields from ApiAppInfo, and then passing the raw reply to ResponseMapper. Methods that
 * change a profile's lists return Result<Unit>. If the mapped body's success flag is false, they
 * return an InvalidResponseBody failure. The paged readers pass the mapped body to
 * VideoTileMapper, which turns it into tiles. Two of the changing calls, addToWatchlist and
 * removeFromWatchlist, also record the change through UserInitRepository, but only after the
 * server has reported success. The class holds no mutable state of its own.
 */
package app.video.data

import api.response.ResponseMapper
import app.api.tiles.WatchlistApi
import app.content.ApiAppInfo
import app.error.InvalidResponseBody
import result.Result.Companion.callSuspending
import logging.Logger
import result.Result
import app.user.UserInitRepository
import app.video.source.VideoDataSource
import video.mapper.VideoTileMapper

/**
 * All five dependencies come from the caller. The apiAppInfo properties are read on every request,
 * so each call sends the platform, version, language and model values they hold at that moment.
 */
class VideoRepository(
    private val videoApi: WatchlistApi,
    private val responseMapper: ResponseMapper,
    private val videoTileMapper: VideoTileMapper,
    private val userInitRepository: UserInitRepository,
    private val apiAppInfo: ApiAppInfo
) : VideoDataSource {
    /**
     * Sends a removeLastViewed request for videoId under profileId. The mapped reply is reduced to
     * Unit, so a body whose success field is false becomes an InvalidResponseBody failure instead
     * of a success. Nothing is stored locally on either outcome.
     */
    override suspend fun getVideoInfo(videoId: String, profileId: String): Result<Unit> =
        Result.callSuspending {
            videoApi.removeLastViewed(
                ContentId = videoId,
                platform = apiAppInfo.platform,
                appVersion = apiAppInfo.appVersion,
                osVersion = apiAppInfo.osVersion,
                deviceType = apiAppInfo.deviceType,
                language = apiAppInfo.language,
                deviceModel = apiAppInfo.deviceModel,
                profileId = profileId
            )
        }
            .flatMap { responseMapper.mapResponse(it) }
            .flatMap { if (it.success) Result.success(Unit) else Result.failure(InvalidResponseBody("API returned success == false")) }

    /**
     * Follows the same steps as getVideoInfo but calls removeContinueWatching. No local record is
     * written.
     */
    override suspend fun getVideoPlaybackInfo(videoId: String, profileId: String): Result<Unit> =
        Result.callSuspending {
            videoApi.removeContinueWatching(
                ContentId = videoId,
                platform = apiAppInfo.platform,
                appVersion = apiAppInfo.appVersion,
                osVersion = apiAppInfo.osVersion,
                deviceType = apiAppInfo.deviceType,
                language = apiAppInfo.language,
                deviceModel = apiAppInfo.deviceModel,
                profileId = profileId
            )
        }
            .flatMap { responseMapper.mapResponse(it) }
            .flatMap { if (it.success) Result.success(Unit) else Result.failure(InvalidResponseBody("API returned success == false")) }

    /**
     * Fetches one page of the last-viewed list, with id used as the profileId. The page and
     * pageSize values are passed through unchanged, including null. The mapped body becomes tiles
     * whose analytics callback is handleControllerAnalytic.
     */
    override suspend fun getVideoListPage(id: String, page: Int?, pageSize: Int?) =
        Result.callSuspending {
            videoApi.getLastViewed(
                profileId = id,
                platform = apiAppInfo.platform,
                appVersion = apiAppInfo.appVersion,
                osVersion = apiAppInfo.osVersion,
                deviceType = apiAppInfo.deviceType,
                language = apiAppInfo.language,
                deviceModel = apiAppInfo.deviceModel,
                page = page,
                pageSize = pageSize,
            )
        }
            .flatMap { responseMapper.mapResponse(it) }
            .map { videoTileMapper.mapVideoTiles(it, onAnalyticRequest = ::handleControllerAnalytic) }

    /**
     * Calls addToWatchlist for videoId under profileId, then checks the mapped body's success flag
     * before touching local storage.
     */
    override suspend fun registerVideoView(videoId: String, profileId: String): Result<Unit> = Result.callSuspending {
        videoApi.addToWatchlist(
            ContentId = videoId,
            platform = apiAppInfo.platform,
            appVersion = apiAppInfo.appVersion,
            osVersion = apiAppInfo.osVersion,
            deviceType = apiAppInfo.deviceType,
            language = apiAppInfo.language,
            deviceModel = apiAppInfo.deviceModel,
            profileId = profileId
        )
    }
        .flatMap { responseMapper.mapResponse(it) }
        .flatMap {
            // Only a body with success true reaches saveVideoView, so the local record is written
            // after the server accepts the change. Because flatMap returns saveVideoView's Result
            // as this method's result, a failed local save is reported even though the server call
            // succeeded.
            if (it.success) {
                userInitRepository.saveVideoView(videoId, profileId)
            } else {
                Result.failure(InvalidResponseBody("API returned success == false"))
            }
        }

    /**
     * Reads one page of the profile's watchlist, following the same steps as getVideoListPage.
     */
    override suspend fun getTileList(id: String, page: Int?, pageSize: Int?) =
        Result.callSuspending {
            videoApi.getWatchlist(
                profileId = id,
                platform = apiAppInfo.platform,
                appVersion = apiAppInfo.appVersion,
                osVersion = apiAppInfo.osVersion,
                deviceType = apiAppInfo.deviceType,
                language = apiAppInfo.language,
                deviceModel = apiAppInfo.deviceModel,
                page = page,
                pageSize = pageSize,
            )
        }
            .flatMap { responseMapper.mapResponse(it) }
            .map { videoTileMapper.mapVideoTiles(it, onAnalyticRequest = ::handleControllerAnalytic) }

    /**
     * Calls removeFromWatchlist for videoId under profileId, then checks the mapped body's success
     * flag before touching local storage.
     */
    override suspend fun setVideoProgress(videoId: String, profileId: String): Result<Unit> = Result.callSuspending {
        videoApi.removeFromWatchlist(
            ContentId = videoId,
            platform = apiAppInfo.platform,
            appVersion = apiAppInfo.appVersion,
            osVersion = apiAppInfo.osVersion,
            deviceType = apiAppInfo.deviceType,
            language = apiAppInfo.language,
            deviceModel = apiAppInfo.deviceModel,
            profileId = profileId
        )
    }
        .flatMap { responseMapper.mapResponse(it) }
        .flatMap {
            // On success the method returns saveVideoProgress's own Result; a false flag skips the
            // save and returns InvalidResponseBody instead.
            if (it.success) {
                userInitRepository.saveVideoProgress(videoId, profileId)
            } else {
                Result.failure(InvalidResponseBody("API returned success == false"))
            }
        }

    /**
     * Reads one page from getNewEpisodes for the profile id and maps it to tiles in the same way
     * as the other paged readers.
     */
    override suspend fun getCarouselTiles(id: String, page: Int?, pageSize: Int?) =
        Result.callSuspending {
            videoApi.getNewEpisodes(
                profileId = id,
                platform = apiAppInfo.platform,
                appVersion = apiAppInfo.appVersion,
                osVersion = apiAppInfo.osVersion,
                deviceType = apiAppInfo.deviceType,
                language = apiAppInfo.language,
                deviceModel = apiAppInfo.deviceModel,
                page = page,
                pageSize = pageSize,
            )
        }
            .flatMap { responseMapper.mapResponse(it) }
            .map { videoTileMapper.mapVideoTiles(it, onAnalyticRequest = ::handleControllerAnalytic) }

    /**
     * Reads one page from getContinueWatching for the profile id and maps it to tiles in the same
     * way as the other paged readers.
     */
    override suspend fun getTiles(id: String, page: Int?, pageSize: Int?) =
        Result.callSuspending {
            videoApi.getContinueWatching(
                profileId = id,
                platform = apiAppInfo.platform,
                appVersion = apiAppInfo.appVersion,
                osVersion = apiAppInfo.osVersion,
                deviceType = apiAppInfo.deviceType,
                language = apiAppInfo.language,
                deviceModel = apiAppInfo.deviceModel,
                page = page,
                pageSize = pageSize,
            )
        }
            .flatMap { responseMapper.mapResponse(it) }
            .map { videoTileMapper.mapVideoTiles(it, onAnalyticRequest = ::handleControllerAnalytic) }

    /**
     * Every tile mapping in this class receives this method by reference, so each analytics event
     * string a tile reports is written unchanged to Logger.
     */
    private fun handleControllerAnalytic(analyticsEvent: String) {
        Logger.log(analyticsEvent)
    }
}
