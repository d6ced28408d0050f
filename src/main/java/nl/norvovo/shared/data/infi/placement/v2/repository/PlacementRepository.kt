/*
 * Fetches placement content through PlacementApi and turns each response into app models for the
 * ContentService interface. Every fetch reads the token and API key from ApiAppInfo, and most of
 * them first strip paging parameters from the URL with UrlUtils. Only getThumbnail goes through
 * RetryWithCaching, which keeps its entries in placementCacheRepository, and cancel clears that
 * store. getThumbnail and getSummary parse the raw response with ResponseMapper before
 * PlacementMapper sees it, while the other fetches hand the response straight to their own mapper.
 */
package nl.norvovo.shared.data.infi.placement.v2.repository

import app.content.ApiAppInfo
import app.store.RetryWithCaching
import app.placement4.UrlUtils
import result.Result
import outcomecall.catching
import app.mapping.PersonalizedContentTileResponseMapper
import app.mapping.ItemTileListComponentResponseMapper
import placement.PlacementApi
import app.content2.ContentService
import app.placement.mapper.FiltersResponseMapper
import app.placement.mapper.PlacementMapper
import api.response.ResponseMapper
import app.components.SortOption

/**
 * Every fetch runs inside Result.catching; a Failure is returned unchanged and only a Success
 * reaches a mapper.
 */
class PlacementRepository(
    private val placementApi: PlacementApi,
    private val responseMapper: ResponseMapper,
    private val placementResponseMapper: PlacementMapper,
    private val placementCacheRepository: PlacementRepositoryProvider,
    private val retryWithCaching: RetryWithCaching,
    private val apiAppInfo: ApiAppInfo,
    private val dynamicUrlMapper: UrlUtils,
    private val personalizedContentTileResponseMapper: PersonalizedContentTileResponseMapper,
    private val personalizedPlacementTileResponseMapper: ItemTileListComponentResponseMapper,
    private val filtersResponseMapper: FiltersResponseMapper,
) : ContentService {

    /**
     * The single channelFilters pair becomes the whole request body through mapOf, so
     * Pair("channel", "news") is sent as {"channel": "news"}. A null sortOption sends both sort
     * and sortDirection as null.
     */
    override suspend fun getVideo(
        id: String,
        url: String,
        channelFilters: Pair<String, String>,
        sortOption: SortOption?,
        width: Int,
        height: Int
    ) =
        when (val result = Result.catching {
            placementApi.getPersonalizedContentTiles(
                parsedUrl = dynamicUrlMapper.stripPagingParams(url),
                id = id,
                token = apiAppInfo.token,
                apikey = apiAppInfo.apiKey,
                body = mapOf(channelFilters),
                sort = sortOption?.id,
                sortDirection = sortOption?.direction,
                width = width,
                height = height
            )
        }) {
            is Result.Failure -> result
            is Result.Success -> personalizedContentTileResponseMapper.mapResponse(result.value)
        }

    override suspend fun getThumbnail(id: String?, url: String) = run {
        // App info is read once, before the retried and cached call starts.
        val token = apiAppInfo.token
        val apiKey = apiAppInfo.apiKey
        // The cache key joins id and url in a string template. For example, id "42" and url "u"
        // give "placement_v2_42_u". A null id is written as "null", so every null-id call with the
        // same url shares one key.
        when (val result = Result.catching {
            // Parsing happens inside the block given to execute, so whatever execute retries or
            // keeps is the parsed Result rather than the raw response. That is why the result is
            // nested and both levels can fail.
            retryWithCaching.execute(
                cacheKey = "placement_v2_${id}_$url",
                cacheDataRepository = placementCacheRepository,
            ) {
                responseMapper.parse(placementApi.getPlacement(id, token, apiKey, url))
            }
        }) {
            is Result.Failure -> result
            is Result.Success -> when (val parsed = result.value) {
                is Result.Failure -> parsed
                is Result.Success -> placementResponseMapper.mapPlacement(parsed.value)
            }
        }
    }

    /**
     * This fetch does not use retry or caching. The raw response is parsed after the catching
     * block. A parse Failure is returned as the result, and only a parsed Success reaches
     * mapSinglePlacement.
     */
    override suspend fun getSummary(id: String, url: String) =
        when (val result = Result.catching {
            placementApi.getSinglePlacement(id, apiAppInfo.token, apiAppInfo.apiKey, url)
        }) {
            is Result.Failure -> result
            is Result.Success -> when (val parsed = responseMapper.parse(result.value)) {
                is Result.Failure -> parsed
                is Result.Success -> placementResponseMapper.mapSinglePlacement(parsed.value)
            }
        }

    /**
     * Requests filter data for the stripped URL and maps the response with FiltersResponseMapper.
     * No sort, size or body is sent, unlike the tile fetches.
     */
    override suspend fun getDetail(id: String, url: String) =
        when (val result = Result.catching {
            placementApi.getFilters(
                parsedUrl = dynamicUrlMapper.stripPagingParams(url),
                id = id,
                token = apiAppInfo.token,
                apikey = apiAppInfo.apiKey,
            )
        }) {
            is Result.Failure -> result
            is Result.Success -> filtersResponseMapper.mapResponse(result.value)
        }

    /**
     * Builds the same request as getVideo except that no filter body is sent. A null sortOption
     * leaves both sort fields null, and width and height pass through unchanged.
     */
    override suspend fun getImage(
        id: String?,
        url: String,
        sortOption: SortOption?,
        width: Int,
        height: Int,
    ) =
        when (val result = Result.catching {
            // id may be null here, as in getThumbnail, unlike the other fetches.
            placementApi.getPersonalizedPlacementTiles(
                parsedUrl = dynamicUrlMapper.stripPagingParams(url),
                id = id,
                token = apiAppInfo.token,
                apikey = apiAppInfo.apiKey,
                sort = sortOption?.id,
                sortDirection = sortOption?.direction,
                width = width,
                height = height,
            )
        }) {
            is Result.Failure -> result
            is Result.Success -> personalizedPlacementTileResponseMapper.mapResponse(result.value)
        }

    /**
     * Clears only the store that getThumbnail passes to RetryWithCaching. None of the other
     * fetches read from it.
     */
    override fun cancel() {
        placementCacheRepository.clear()
    }

}
