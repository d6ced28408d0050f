/*
 * Reads the profile's video lists and sends changes to them over WatchlistApi, each request
 * carrying the token and the device fields of ApiAppInfo. The four list reads go through tiles,
 * which hands the response to responseMapper.parse and maps the entities to VideoTile. The four
 * changes go through change, which parses the response body and turns a success flag of false into
 * a failure. Both helpers run the request inside Result.callSuspending and return a Result.
 */
package app.video.repository

import api.response.ResponseMapper
import app.api.tiles.WatchlistApi
import app.content.ApiAppInfo
import app.content.VideoTile
import logging.Logger
import nl.norvovo.shared.data.infi.response.ApiResponseEntity
import nl.norvovo.shared.data.infi.video.model.VideoTileEntity
import result.Result
import result.flatMap
import retrofit2.Response
import video.mapper.VideoTileMapper

/**
 * The personal video lists as the app/video/query use cases ask for them: each call takes the bearer
 * token that AuthGuard hands on, the lists an offset and a page size.
 */
interface VideoDataSource {
    /** The watchlist (IntPairLookupWithDefault). */
    suspend fun rangeLookupDefault(token: String, start: Int, end: Int): Result<List<VideoTile>>

    /** Continue watching (IntPairQuery). */
    suspend fun rangeQuery(token: String, start: Int, end: Int): Result<List<VideoTile>>

    /** New episodes of the tracked series (IntPairLookup). */
    suspend fun rangeLookup(token: String, start: Int, end: Int): Result<List<VideoTile>>

    /** Last viewed (IntPairQueryWithDefault). */
    suspend fun rangeQueryDefault(token: String, start: Int, end: Int): Result<List<VideoTile>>

    /** Adds to the watchlist (PrimaryStringQuery). */
    suspend fun primaryQuery(token: String, id: String): Result<Unit>

    /** Removes from the watchlist (StringSearch). */
    suspend fun stringSearch(token: String, id: String): Result<Unit>

    /** Removes from continue watching (SecondaryStringQuery). */
    suspend fun secondaryQuery(token: String, id: String): Result<Unit>

    /** Removes from last viewed (StringLookup). */
    suspend fun stringLookup(token: String, id: String): Result<Unit>
}

/** [VideoDataSource] over the watchlist API: tiles through VideoTileMapper, changes failing when the server says so. */
class WatchlistVideoDataSource(
    private val api: WatchlistApi,
    private val responseMapper: ResponseMapper,
    private val videoTileMapper: VideoTileMapper,
    private val appInfo: ApiAppInfo,
) : VideoDataSource {

    /**
     * A failure from the call or from parse is returned as it is. On success, mapVideoTiles builds
     * the tiles, and its callback logs a duplicate-tile warning with the value it is given.
     */
    private suspend fun tiles(call: suspend () -> Any?): Result<List<VideoTile>> =
        Result.callSuspending { @Suppress("UNCHECKED_CAST") (call() as Response<List<VideoTileEntity>>) }
            .flatMap { responseMapper.parse(it) }
            .let { result ->
                when (result) {
                    is Result.Failure -> result
                    is Result.Success -> Result.success(videoTileMapper.mapVideoTiles(result.value) { Logger.warn("Duplicate tile: $it") })
                }
            }

    /**
     * The parsed body's success flag decides the result. When it is false, the
     * IllegalStateException's message is the errors joined with ", ", for example ["a", "b"] gives
     * "a, b"; when errors is null, the message is empty.
     */
    private suspend fun change(call: suspend () -> Any?): Result<Unit> =
        Result.callSuspending { @Suppress("UNCHECKED_CAST") (call() as Response<ApiResponseEntity>) }
            .flatMap { responseMapper.parse(it) }
            .flatMap { if (it.success) Result.success(Unit) else Result.failure(IllegalStateException(it.errors?.joinToString().orEmpty())) }

    /**
     * All four list reads pass the appInfo fields in this order, with start and end last and
     * unchanged; only the endpoint differs.
     */
    override suspend fun rangeLookupDefault(token: String, start: Int, end: Int) =
        tiles { with(appInfo) { api.getWatchlist(token, appName, appVersion, manufacturer, deviceModel, androidVersion, deviceCapabilities, start, end) } }

    override suspend fun rangeQuery(token: String, start: Int, end: Int) =
        tiles { with(appInfo) { api.getContinueWatching(token, appName, appVersion, manufacturer, deviceModel, androidVersion, deviceCapabilities, start, end) } }

    override suspend fun rangeLookup(token: String, start: Int, end: Int) =
        tiles { with(appInfo) { api.getNewEpisodes(token, appName, appVersion, manufacturer, deviceModel, androidVersion, deviceCapabilities, start, end) } }

    override suspend fun rangeQueryDefault(token: String, start: Int, end: Int) =
        tiles { with(appInfo) { api.getLastViewed(token, appName, appVersion, manufacturer, deviceModel, androidVersion, deviceCapabilities, start, end) } }

    /**
     * All four changes pass the same appInfo fields with the id last. They go through change, so a
     * change the server refuses comes back as a failure, not as success.
     */
    override suspend fun primaryQuery(token: String, id: String) =
        change { with(appInfo) { api.addToWatchlist(token, appName, appVersion, manufacturer, deviceModel, androidVersion, deviceCapabilities, id) } }

    override suspend fun stringSearch(token: String, id: String) =
        change { with(appInfo) { api.removeFromWatchlist(token, appName, appVersion, manufacturer, deviceModel, androidVersion, deviceCapabilities, id) } }

    override suspend fun secondaryQuery(token: String, id: String) =
        change { with(appInfo) { api.removeContinueWatching(token, appName, appVersion, manufacturer, deviceModel, androidVersion, deviceCapabilities, id) } }

    override suspend fun stringLookup(token: String, id: String) =
        change { with(appInfo) { api.removeLastViewed(token, appName, appVersion, manufacturer, deviceModel, androidVersion, deviceCapabilities, id) } }
}
