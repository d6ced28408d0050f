/*
 * Fetches series detail, play data and episode lists from a remote series API and turns each
 * response into a domain result. Every method runs the same chain: Result.safeApiCall wraps the
 * network call, ResponseMapper.parse turns the raw response into an entity, and a mapper builds
 * the returned value. A Failure at the call or parse step is returned at once, and the later steps
 * are skipped. Each request sends the app and device fields from the shared ApiAppInfo, plus the
 * caller's profile id.
 */
package app.seriesdetail

import api.response.ResponseMapper
import app.content.ApiAppInfo
import result.Result
import app.series.SeriesRepository
import app.series.mapper.SeriesDetailMapper
import app.series.mapper.SeriesPlayMapper
import broadcast.SeriesDetail
import broadcast.SeriesPlay
import logging.Logger
import norvovo.series.api.SeriesApi
import video.mapper.VideoTileMapper
import app.content.VideoTile

/**
 * The two SeriesApi instances are used differently: only getSeriesDetail calls seriesDetailApi,
 * while play and both episode queries call legacySeriesDetailApi.
 */
class SeriesDetailRepositoryImpl(
    private val legacySeriesDetailApi: SeriesApi,
    private val seriesDetailApi: SeriesApi,
    private val responseMapper: ResponseMapper,
    private val seriesDetailMapper: SeriesDetailMapper,
    private val videoTileMapper: VideoTileMapper,
    private val seriesPlayMapper: SeriesPlayMapper,
    private val apiAppInfo: ApiAppInfo
) : SeriesRepository {

    override suspend fun getSeriesDetail(
        assetId: String,
        ProfileId: String
    ): Result<SeriesDetail> {
        val apiResult = Result.safeApiCall {
            seriesDetailApi.getSeriesDetail(
                assetId,
                apiAppInfo.appName,
                apiAppInfo.appVersion,
                apiAppInfo.platform,
                apiAppInfo.osVersion,
                apiAppInfo.deviceType,
                apiAppInfo.deviceModel,
                ProfileId,
            )
        }
        // A transport Failure is returned unchanged, so the caller gets the call error itself
        // rather than a parse error.
        val response = when (apiResult) {
            is Result.Failure -> return apiResult
            is Result.Success -> apiResult.value
        }
        // A response that cannot be parsed also ends the method with that parse Failure.
        val entity = when (val mapped = responseMapper.parse(response)) {
            is Result.Failure -> return mapped
            is Result.Success -> mapped.value
        }
        // The mapper already returns a Result, so it is passed back directly and the mapping step
        // can itself report a Failure.
        return seriesDetailMapper.mapSeriesDetailResponse(entity)
    }

    override suspend fun getSeriesPlay(
        assetId: String,
        ProfileId: String
    ): Result<SeriesPlay> {
        val apiResult = Result.safeApiCall {
            legacySeriesDetailApi.getSeriesPlay(
                assetId,
                apiAppInfo.appName,
                apiAppInfo.appVersion,
                apiAppInfo.platform,
                apiAppInfo.osVersion,
                apiAppInfo.deviceType,
                apiAppInfo.deviceModel,
                ProfileId,
            )
        }
        val response = when (apiResult) {
            is Result.Failure -> return apiResult
            is Result.Success -> apiResult.value
        }
        val entity = when (val mapped = responseMapper.parse(response)) {
            is Result.Failure -> return mapped
            is Result.Success -> mapped.value
        }
        // As in getSeriesDetail, the play mapper's own Result is returned without wrapping.
        return seriesPlayMapper.mapSeriesPlay(entity)
    }

    override suspend fun getSeriesEpisodes(
        assetId: String,
        profileId: String,
        seasonId: String,
        offset: Int?,
        limit: Int?
    ): Result<List<VideoTile>> {
        val apiResult = Result.safeApiCall {
            // The nullable offset and limit are forwarded unchanged, including null, along with
            // the season id that narrows the query.
            legacySeriesDetailApi.getSeriesEpisodes(
                assetId,
                apiAppInfo.appName,
                apiAppInfo.appVersion,
                apiAppInfo.platform,
                apiAppInfo.osVersion,
                apiAppInfo.deviceType,
                apiAppInfo.deviceModel,
                profileId,
                seasonId,
                offset,
                limit
            )
        }
        val response = when (apiResult) {
            is Result.Failure -> return apiResult
            is Result.Success -> apiResult.value
        }
        val tiles = when (val mapped = responseMapper.parse(response)) {
            is Result.Failure -> return mapped
            is Result.Success -> mapped.value
        }
        // Tile mapping is always wrapped in Result.success, so once parsing succeeds this method
        // cannot fail. handleControllerAnalytic is passed in as the mapper's event callback.
        return Result.success(videoTileMapper.mapVideoTiles(tiles, ::handleControllerAnalytic))
    }

    override suspend fun getSeriesEpisodesPage(
        assetId: String,
        profileId: String,
        limit: Int,
        offset: Int,
        includeSurrounding: Boolean
    ): Result<List<VideoTile>> {
        val apiResult = Result.safeApiCall {
            // This call takes limit before offset, the reverse of getSeriesEpisodes, and it has no
            // season id; includeSurrounding is forwarded as given.
            legacySeriesDetailApi.getSurroundingEpisodes(
                assetId,
                apiAppInfo.appName,
                apiAppInfo.appVersion,
                apiAppInfo.platform,
                apiAppInfo.osVersion,
                apiAppInfo.deviceType,
                apiAppInfo.deviceModel,
                profileId,
                limit,
                offset,
                includeSurrounding
            )
        }
        val response = when (apiResult) {
            is Result.Failure -> return apiResult
            is Result.Success -> apiResult.value
        }
        val tiles = when (val mapped = responseMapper.parse(response)) {
            is Result.Failure -> return mapped
            is Result.Success -> mapped.value
        }
        return Result.success(videoTileMapper.mapVideoTiles(tiles, ::handleControllerAnalytic))
    }

    /**
     * Receives event strings from the tile mapper and only writes them to the Logger, with no
     * other side effect.
     */
    private fun handleControllerAnalytic(event: String) {
        Logger.log(event)
    }
}
