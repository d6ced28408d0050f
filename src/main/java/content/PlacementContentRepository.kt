/*
 * Each method builds one placementApi call from the row or page id and the same set of apiAppInfo
 * fields, runs it in Result.callSuspending, unwraps the response with responseMapper, and then
 * passes the body to the mapper for that kind of row. Series and editorial rows page by an index
 * derived from a tile offset, video rows only cap the count, and live rows pass their filter flags
 * through unchanged. The class keeps no state between calls, so each call goes to the API.
 */
package content

import api.PlacementApi
import api.response.ResponseMapper
import app.content.ApiAppInfo
import app.content.SeriesTile
import app.content.VideoTile
import app.mapper.editorial.PersonalizedRowMapper
import app.epg.mapping.EpgLocationsByChannelMapper
import app.placement4.PlacementMapper
import app.tile.mapper.SeriesTileMapper
import nl.norvovo.shared.domain.infi.placement.v1.model.Component
import result.Result
import result.flatMap
import result.map
import video.mapper.VideoTileMapper

/**
 * [ContentRepository] over the placements API: a page's components (the home page when no placement
 * is named) and a page of the series or video tiles behind a row's url. Every call sends the app's headers.
 */
class PlacementContentRepository(
    private val placementApi: PlacementApi,
    private val responseMapper: ResponseMapper,
    private val placementMapper: PlacementMapper,
    private val seriesTileMapper: SeriesTileMapper,
    private val videoTileMapper: VideoTileMapper,
    private val liveMapper: EpgLocationsByChannelMapper,
    private val editorialMapper: PersonalizedRowMapper,
    private val apiAppInfo: ApiAppInfo,
) : ContentRepository {

    /**
     * The body passes through two flatMap steps, responseMapper and then placementMapper, so a
     * failure in either one becomes the result of this call.
     */
    override suspend fun getComponents(token: String, placementId: String?): Result<List<Component>> =
        Result.callSuspending {
            // A null placementId falls back to HOME_PLACEMENT, the same id that the video tiles
            // call sends as its placement.
            placementApi.getPlacement(
                id = placementId ?: HOME_PLACEMENT,
                appName = apiAppInfo.appName,
                appVersion = apiAppInfo.appVersion,
                platform = apiAppInfo.platform,
                platformVersion = apiAppInfo.osVersion,
                locale = apiAppInfo.locale,
                deviceId = apiAppInfo.deviceType,
            )
        }.flatMap { responseMapper.mapResponse(it) }.flatMap { placementMapper.mapPlacement(it) }

    /**
     * Program and trailer rows share seriesTiles, and only the url the caller passes tells them
     * apart.
     */
    override suspend fun getProgram(id: String, token: String, start: Int, count: Int) = seriesTiles(id, token, start, count)

    override suspend fun getTrailer(id: String, token: String, start: Int, count: Int) = seriesTiles(id, token, start, count)

    /** The series tiles call pages by index, so the tile offset [start] becomes the page it starts. */
    private suspend fun seriesTiles(url: String, token: String, start: Int, size: Int): Result<List<SeriesTile>> =
        Result.callSuspending {
            // The page is start divided by size with integer division, so start 40 and size 20
            // give page 2, while start 30 gives page 1 and an offset inside a page rounds down. A
            // size of 0 is divided as 1 to avoid division by zero, which gives page = start while
            // size 0 is still sent.
            placementApi.getSeriesTiles(
                url = url,
                token = token,
                appName = apiAppInfo.appName,
                appVersion = apiAppInfo.appVersion,
                platform = apiAppInfo.platform,
                platformVersion = apiAppInfo.osVersion,
                locale = apiAppInfo.locale,
                deviceId = apiAppInfo.deviceType,
                page = start / size.coerceAtLeast(1),
                size = size,
            )
        }.flatMap { responseMapper.mapResponse(it) }.map { seriesTileMapper.mapAll(it) }

    /**
     * start is not used, so recommendation and watch-history rows always receive the first count
     * tiles, whatever offset the caller asks for.
     */
    override suspend fun getRecommendations(id: String, token: String, start: Int, count: Int) = videoTiles(id, token, count)

    override suspend fun getWatchHistory(id: String, token: String, start: Int, count: Int) = videoTiles(id, token, count)

    override suspend fun getReplay(id: String, token: String, cursor: String, count: Int) = videoTiles(id, token, count)

    /** The first [count] video tiles behind a home row's url (the video tiles call takes a page's placement id, not an offset). */
    private suspend fun videoTiles(url: String, token: String, count: Int): Result<List<VideoTile>> =
        Result.callSuspending {
            // The home placement is sent as the placement for every video row, and count goes out
            // as maxAmount.
            placementApi.getVideoTiles(
                url = url,
                token = token,
                appName = apiAppInfo.appName,
                appVersion = apiAppInfo.appVersion,
                platform = apiAppInfo.platform,
                platformVersion = apiAppInfo.osVersion,
                locale = apiAppInfo.locale,
                deviceId = apiAppInfo.deviceType,
                placements = HOME_PLACEMENT,
                maxAmount = count,
            )
        }.flatMap { responseMapper.mapResponse(it) }.map { videoTileMapper.mapVideoTiles(it) { } }

    /**
     * The live row's four filter arguments go to the API as given, and mapLocationsByChannels
     * returns a Result, so a mapping failure fails the call.
     */
    override suspend fun getSwitchSetting(id: String, token: String, hideUnavailable: Boolean, subscriptionGroup: String, withChannels: Boolean, withStreaming: Boolean) =
        Result.callSuspending {
            placementApi.getLiveLocations(
                url = id,
                token = token,
                appName = apiAppInfo.appName,
                appVersion = apiAppInfo.appVersion,
                platform = apiAppInfo.platform,
                platformVersion = apiAppInfo.osVersion,
                locale = apiAppInfo.locale,
                deviceId = apiAppInfo.deviceType,
                hideUnavailable = hideUnavailable,
                subscriptionGroup = subscriptionGroup,
                withChannels = withChannels,
                withStreaming = withStreaming,
            )
        }.flatMap { responseMapper.mapResponse(it) }.flatMap { liveMapper.mapLocationsByChannels(it) }

    /**
     * Parameters come in the order count then start, unlike the other paged calls, so a call site
     * that swaps them still compiles.
     */
    override suspend fun getSeries(id: String, token: String, count: Int, start: Int) =
        Result.callSuspending {
            // The page is worked out as in seriesTiles, so count 10 and start 25 give page 2.
            placementApi.getEditorialTiles(
                url = id,
                token = token,
                appName = apiAppInfo.appName,
                appVersion = apiAppInfo.appVersion,
                platform = apiAppInfo.platform,
                platformVersion = apiAppInfo.osVersion,
                locale = apiAppInfo.locale,
                deviceId = apiAppInfo.deviceType,
                page = start / count.coerceAtLeast(1),
                size = count,
            )
        }.flatMap { responseMapper.mapResponse(it) }.flatMap { editorialMapper.mapRow(it) }

    private companion object {
        const val HOME_PLACEMENT = "home"
    }
}
