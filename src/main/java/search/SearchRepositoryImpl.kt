/*
 * Runs content searches against two remote search APIs, sending the app and device details held in
 * apiAppInfo with each request. Each public method wraps its network call in
 * Result.callSuspending, then chains successFlatMap and mapSuccess steps to turn the response into
 * tiles or rows. Video and series searches use legacySearchApi and return a PersonalizedRow.
 * Series, movie and episode searches share searchByTypes on searchApi. Suggestions use
 * searchApi.searchSuggestion.
 */
package search

import app.content.ApiAppInfo
import app.content.SeriesTile
import app.content.VideoTile
import app.mapping.PersonalizedContentTileResponseMapper
import app.mapping.PersonalizedTileMapper
import nl.norvovo.shared.data.infi.search.net.LegacySearchApi
import nl.norvovo.shared.data.infi.search.net.SearchApi
import repository.SearchRepository
import api.response.ResponseMapper
import result.Result
import search3.SearchContentType
import series.PersonalizedRowMapper
import app.components.SortOption

/**
 * The two PersonalizedRowMapper fields come from different packages: the series one backs
 * searchSeries and the video one backs searchVideos.
 */
class SearchRepositoryImpl(
    private val legacySearchApi: LegacySearchApi,
    private val searchApi: SearchApi,
    private val responseMapper: ResponseMapper,
    private val personalizedSeriesTileMapper: PersonalizedRowMapper,
    private val personalizedVideoTileMapper: video.PersonalizedRowMapper,
    private val apiAppInfo: ApiAppInfo,
    private val personalizedContentTileMapper: PersonalizedTileMapper,
    private val personalizedContentTileResponseMapper: PersonalizedContentTileResponseMapper
) : SearchRepository {

    override suspend fun searchVideos(
        query: String,
        types: String,
        from: Int?,
        size: Int?
    ): Result<PersonalizedRow> {
        // with(apiAppInfo) puts platform, appVersion and the other device fields in scope, and
        // they are passed by position, so their order must match the API signature.
        with(apiAppInfo) {
            return Result.callSuspending {
                legacySearchApi.videos(
                    query,
                    platform,
                    appVersion,
                    deviceType,
                    osVersion,
                    buildNumber,
                    deviceId,
                    types,
                    from,
                    size
                )
            }
                .successFlatMap { responseMapper.mapResponse(it) }
                .successFlatMap { personalizedVideoTileMapper.mapRow(it) }
        }
    }

    /**
     * Series and movies are fetched in one request by passing both content types to searchByTypes;
     * unlike the legacy calls, there is no from/size paging.
     */
    override suspend fun searchSeriesAndMovies(
        query: String,
        types: String,
        sort: SortOption?
    ): Result<List<SearchResultTile>> {
        return searchByTypes(
            query,
            types,
            listOf(SearchContentType.Series, SearchContentType.Movie),
            sort
        )
    }

    override suspend fun searchSuggestions(
        query: String,
        types: String,
        from: Int?,
        size: Int?
    ): Result<List<SeriesTile>> {
        // The last step keeps only SeriesTile results, so 3 series tiles plus 2 other tiles map to
        // a list of 3.
        with(apiAppInfo) {
            return Result.callSuspending {
                searchApi.searchSuggestion(
                    query,
                    platform,
                    appVersion,
                    deviceType,
                    osVersion,
                    buildNumber,
                    deviceId,
                    types,
                    from,
                    size
                )
            }
                .successFlatMap { responseMapper.mapResponse(it) }
                .successFlatMap { personalizedContentTileMapper.mapPersonalizedContentTiles(it) }
                .mapSuccess { it.filterIsInstance(SeriesTile::class.java) }
        }
    }

    override suspend fun searchEpisodes(
        query: String,
        types: String,
        sort: SortOption?
    ): Result<List<VideoTile>> {
        // Episodes come back as generic tiles, and any that are not VideoTile are dropped.
        return searchByTypes(query, types, listOf(SearchContentType.Episode), sort)
            .mapSuccess { it.filterIsInstance(VideoTile::class.java) }
    }

    override suspend fun searchSeries(
        query: String,
        types: String,
        from: Int?,
        size: Int?
    ): Result<PersonalizedRow> {
        // This follows the same pattern as searchVideos, but uses the series endpoint and the
        // series row mapper.
        with(apiAppInfo) {
            return Result.callSuspending {
                legacySearchApi.series(
                    query,
                    platform,
                    appVersion,
                    deviceType,
                    osVersion,
                    buildNumber,
                    deviceId,
                    types,
                    from,
                    size
                )
            }
                .successFlatMap { responseMapper.mapResponse(it) }
                .successFlatMap { personalizedSeriesTileMapper.mapRow(it) }
        }
    }

    /**
     * The return type is inferred from the with block, which is the Result produced after
     * personalizedContentTileResponseMapper runs.
     */
    private suspend fun searchByTypes(
        query: String,
        types: String,
        searchContentType: List<SearchContentType>,
        sort: SortOption?
    ) = with(apiAppInfo) {
        Result.callSuspending {
            // Each content type is sent as its value string. A null sort sends null for both id
            // and direction.
            searchApi.search(
                query,
                platform,
                appVersion,
                deviceType,
                osVersion,
                buildNumber,
                deviceId,
                types,
                searchContentType.map { it.value },
                sort?.id,
                sort?.direction,
            )
        }.successFlatMap { personalizedContentTileResponseMapper.mapResponse(it) }
    }
}
