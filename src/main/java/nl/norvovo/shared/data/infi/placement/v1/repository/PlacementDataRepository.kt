/*
 * Fetches placement layouts, tile rows and EPG channel locations from PlacementApi and turns the
 * raw responses into domain Results. Every request sends the app name, app version, platform, OS
 * version, locale and device type from ApiAppInfo. Each response passes through ResponseMapper and
 * then a mapper for its type, and the first Failure in that chain is returned unchanged.
 * Placements, and EPG locations on a forced refresh, are loaded through RetryWithCaching with a
 * cache behind it. When the remote EPG load fails and the caller allows it, a JSON file bundled in
 * raw resources is used instead.
 */
package nl.norvovo.shared.data.infi.placement.v1.repository

import android.content.res.Resources
import api.PlacementApi
import app.content.ApiAppInfo
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import domain.EpgLocations
import domain.PlacementRepository
import app.epg.mapping.EpgLocationsByChannelMapper
import extensions.call
import extensions.readRawResource
import logging.Logger
import nl.norvovo.shared.data.infi.epg.cache.EpgCacheProvider
import nl.norvovo.shared.data.infi.epg.model.EpgLocationsByChannelsEntity
import nl.norvovo.shared.data.placement.caching.repository.PlacementRowsCacheDataRepository
import app.placement4.CacheKeyFactory
import app.placement4.PlacementMapper
import app.placement4.UrlUtils
import app.profile3.GetCachedProfile
import app.profile.ProfileType
import res.R
import api.response.ResponseMapper
import result.Result
import result.unwrap
import app.store.RetryWithCaching
import series.PersonalizedRowMapper
import app.tile.mapper.SeriesTileMapper
import video.mapper.VideoTileMapper

/**
 * The only Android dependency is resources, and it is used just to read the bundled default EPG
 * file.
 */
class PlacementDataRepository(
	private val placementApi: PlacementApi,
	private val responseMapper: ResponseMapper,
	private val placementMapper: PlacementMapper,
	private val personalizedEditorialTileMapper: editorial.PersonalizedRowMapper,
	private val seriesTileMapper: SeriesTileMapper,
	private val personalizedSeriesTileMapper: PersonalizedRowMapper,
	private val videoTileMapper: VideoTileMapper,
	private val personalizedVideoTileMapper: video.PersonalizedRowMapper,
	private val getProfileType: GetCachedProfile,
	private val epgLocationsByChannelMapper: EpgLocationsByChannelMapper,
	private val placementCache: PlacementRowsCacheDataRepository,
	private val retryWithCaching: RetryWithCaching,
	private val retryCachingIdMapper: CacheKeyFactory,
	private val dynamicUrlMapper: UrlUtils,
	private val apiAppInfo: ApiAppInfo,
	private val epgLocationsCacheRepository: EpgCacheProvider,
	private val resources: Resources,
) : PlacementRepository {

	/**
	 * Empties only the placement rows cache; the EPG locations cache passed to retryWithCaching in
	 * getPlacementRows is not touched here.
	 */
	override fun clearCache() {
		placementCache.clear()
	}

	/**
	 * Despite its name, this returns EPG locations grouped by channel; profileId and placementId
	 * go straight into the placement rows request.
	 */
	override suspend fun getPlacementRows(
		profileId: String,
		placementId: String,
		locationExternalId: Boolean,
		cacheKeySuffix: String,
		fallbackWithLocalResponse: Boolean,
		forceRefresh: Boolean,
	) = run {
		val result = Result.call {
			// Both branches run the same loader; forceRefresh only decides whether it goes through
			// retryWithCaching. The key is the fixed prefix plus cacheKeySuffix, so a suffix of
			// "_a" gives the key "epg_locations_by_channel_id_a".
			if (forceRefresh) {
				retryWithCaching.execute("epg_locations_by_channel_id$cacheKeySuffix", epgLocationsCacheRepository, 0) {
					getEpgLocations(profileId, placementId, locationExternalId, fallbackWithLocalResponse)
				}
			} else {
				getEpgLocations(profileId, placementId, locationExternalId, fallbackWithLocalResponse)
			}
		}

		// Success holds the Result returned by getEpgLocations, so returning result.value removes
		// one level of nesting. Failure here comes from the Result.call level, not from the mapped
		// API failure, which getEpgLocations has already logged and possibly replaced.
		when(result) {
			is Result.Success -> result.value
			is Result.Failure -> {
				Logger.logError(result.exception)
				// Without the fallback, the outer Failure itself is returned, so callers get the
				// same Result type in both cases.
				if (fallbackWithLocalResponse) {
					getEpgLocationsDefault()
				} else {
					result
				}
			}
		}
	}

	/**
	 * The URL is passed in without its query parameters; placementId goes out as placements and
	 * count as maxAmount.
	 */
	override suspend fun getVideoTilesForPlacement(url: String, token: String, placementId: String, count: Int) = run {
		val dynamicUrl = dynamicUrlMapper.getDynamicUrlWithoutParams(url)

		val response = Result.call {
			placementApi.getVideoTiles(
				url = dynamicUrl,
				token = token,
				appName = apiAppInfo.appName,
				appVersion = apiAppInfo.appVersion,
				platform = apiAppInfo.platform,
				platformVersion = apiAppInfo.osVersion,
				locale = apiAppInfo.locale,
				deviceId = apiAppInfo.deviceType,
				placements = placementId,
				maxAmount = count,
			)
		}

		// Two failure points are checked in order, first the request and then ResponseMapper,
		// before the tiles are mapped. handleControllerAnalytic is passed along so the video tile
		// mapper can report analytics events.
		when (response) {
			is Result.Failure -> response
			is Result.Success -> when (val tiles = responseMapper.mapResponse(response.value)) {
				is Result.Failure -> tiles
				is Result.Success -> Result.success(videoTileMapper.mapVideoTiles(tiles.value, ::handleControllerAnalytic))
			}
		}
	}

	/**
	 * Same request and unwrap pattern as the tile methods, but the paging is sent as page and
	 * size. The editorial mapper's mapRow result is returned as it is, so that mapper can also
	 * produce the Failure.
	 */
	override suspend fun getPersonalizedEditorialRow(url: String, token: String, page: Int, count: Int) = run {
		val dynamicUrl = dynamicUrlMapper.getDynamicUrlWithoutParams(url)

		val response = Result.call {
			placementApi.getPersonalizedRow(
				url = dynamicUrl,
				token = token,
				appName = apiAppInfo.appName,
				appVersion = apiAppInfo.appVersion,
				platform = apiAppInfo.platform,
				platformVersion = apiAppInfo.osVersion,
				locale = apiAppInfo.locale,
				deviceId = apiAppInfo.deviceType,
				page = page,
				size = count,
			)
		}

		when (response) {
			is Result.Failure -> response
			is Result.Success -> when (val row = responseMapper.mapResponse(response.value)) {
				is Result.Failure -> row
				is Result.Success -> personalizedEditorialTileMapper.mapRow(row.value)
			}
		}
	}

	/**
	 * Differs from getVideoTilesForPlacement only in the endpoint and in sending page and size
	 * instead of placements and maxAmount; the mapping, including the analytics callback, is the
	 * same.
	 */
	override suspend fun getVideoTilesByPage(url: String, token: String, page: Int, count: Int) = run {
		val dynamicUrl = dynamicUrlMapper.getDynamicUrlWithoutParams(url)

		val response = Result.call {
			placementApi.getVideoTilesByPage(
				url = dynamicUrl,
				token = token,
				appName = apiAppInfo.appName,
				appVersion = apiAppInfo.appVersion,
				platform = apiAppInfo.platform,
				platformVersion = apiAppInfo.osVersion,
				locale = apiAppInfo.locale,
				deviceId = apiAppInfo.deviceType,
				page = page,
				size = count,
			)
		}

		when (response) {
			is Result.Failure -> response
			is Result.Success -> when (val tiles = responseMapper.mapResponse(response.value)) {
				is Result.Failure -> tiles
				is Result.Success -> Result.success(videoTileMapper.mapVideoTiles(tiles.value, ::handleControllerAnalytic))
			}
		}
	}

	/**
	 * seriesTileMapper.mapAll gives a plain value, so it is wrapped in Result.success here, unlike
	 * the personalized rows below.
	 */
	override suspend fun getSeriesTiles(url: String, token: String, page: Int, count: Int) = run {
		val dynamicUrl = dynamicUrlMapper.getDynamicUrlWithoutParams(url)

		val response = Result.call {
			placementApi.getSeriesTiles(
				url = dynamicUrl,
				token = token,
				appName = apiAppInfo.appName,
				appVersion = apiAppInfo.appVersion,
				platform = apiAppInfo.platform,
				platformVersion = apiAppInfo.osVersion,
				locale = apiAppInfo.locale,
				deviceId = apiAppInfo.deviceType,
				page = page,
				size = count,
			)
		}

		when (response) {
			is Result.Failure -> response
			is Result.Success -> when (val tiles = responseMapper.mapResponse(response.value)) {
				is Result.Failure -> tiles
				is Result.Success -> Result.success(seriesTileMapper.mapAll(tiles.value))
			}
		}
	}

	/**
	 * The personalized series mapper returns its own Result, which is passed back unchanged.
	 */
	override suspend fun getPersonalizedSeriesRow(url: String, token: String, page: Int, count: Int) = run {
		val dynamicUrl = dynamicUrlMapper.getDynamicUrlWithoutParams(url)

		val response = Result.call {
			placementApi.getPersonalizedSeriesRow(
				url = dynamicUrl,
				token = token,
				appName = apiAppInfo.appName,
				appVersion = apiAppInfo.appVersion,
				platform = apiAppInfo.platform,
				platformVersion = apiAppInfo.osVersion,
				locale = apiAppInfo.locale,
				deviceId = apiAppInfo.deviceType,
				page = page,
				size = count,
			)
		}

		when (response) {
			is Result.Failure -> response
			is Result.Success -> when (val row = responseMapper.mapResponse(response.value)) {
				is Result.Failure -> row
				is Result.Success -> personalizedSeriesTileMapper.mapRow(row.value)
			}
		}
	}

	/**
	 * Matches getPersonalizedSeriesRow except for the endpoint and the video row mapper.
	 */
	override suspend fun getPersonalizedVideoRow(url: String, token: String, page: Int, count: Int) = run {
		val dynamicUrl = dynamicUrlMapper.getDynamicUrlWithoutParams(url)

		val response = Result.call {
			placementApi.getPersonalizedVideoRow(
				url = dynamicUrl,
				token = token,
				appName = apiAppInfo.appName,
				appVersion = apiAppInfo.appVersion,
				platform = apiAppInfo.platform,
				platformVersion = apiAppInfo.osVersion,
				locale = apiAppInfo.locale,
				deviceId = apiAppInfo.deviceType,
				page = page,
				size = count,
			)
		}

		when (response) {
			is Result.Failure -> response
			is Result.Success -> when (val row = responseMapper.mapResponse(response.value)) {
				is Result.Failure -> row
				is Result.Success -> personalizedVideoTileMapper.mapRow(row.value)
			}
		}
	}

	override suspend fun getPlacement(placementId: String, screenId: String?) = run {
		val appName = apiAppInfo.appName
		val appVersion = apiAppInfo.appVersion

		// The profile lookup and key building run inside Result.call, so a problem there ends up
		// in placementResponse rather than in a separate branch.
		val placementResponse = Result.call {
			// Only CHILD_YOUNG and CHILD_MEDIUM count as child profiles; any other ProfileType
			// uses the adult endpoints.
			val isChildProfile = unwrap(getProfileType.getCachedProfile())
				.let { listOf(ProfileType.CHILD_YOUNG, ProfileType.CHILD_MEDIUM).contains(it) }

			// The cache key is built from both screenId and the child flag.
			val id = retryCachingIdMapper.buildScreenKey(screenId, isChildProfile)
			retryWithCaching.execute(id, placementCache) {
				// Child profiles always use the child endpoint and ignore screenId; for other
				// profiles a null screenId selects the general placement, otherwise the
				// screen-specific one.
				val response = if (isChildProfile) {
					placementApi.getChildPlacement(
						id = placementId,
						appName = appName,
						appVersion = appVersion,
						platform = apiAppInfo.platform,
						platformVersion = apiAppInfo.osVersion,
						locale = apiAppInfo.locale,
						deviceId = apiAppInfo.deviceType,
					)
				} else {
					if (screenId == null) {
						placementApi.getPlacement(
							id = placementId,
							appName = appName,
							appVersion = appVersion,
							platform = apiAppInfo.platform,
							platformVersion = apiAppInfo.osVersion,
							locale = apiAppInfo.locale,
							deviceId = apiAppInfo.deviceType,
						)
					} else {
						placementApi.getPlacementForScreen(
							id = placementId,
							appName = appName,
							appVersion = appVersion,
							platform = apiAppInfo.platform,
							platformVersion = apiAppInfo.osVersion,
							locale = apiAppInfo.locale,
							deviceId = apiAppInfo.deviceType,
							screenId = screenId,
						)
					}
				}
				// The block returns the ResponseMapper Result, so placementResponse holds a Result
				// inside a Result.
				responseMapper.mapResponse(response)
			}
		}

		// The outer Failure comes from the call and cache layer, the inner one from response
		// mapping; only a double Success reaches mapPlacement.
		when (placementResponse) {
			is Result.Failure -> placementResponse
			is Result.Success -> when (val placement = placementResponse.value) {
				is Result.Failure -> placement
				is Result.Success -> placementMapper.mapPlacement(placement.value)
			}
		}
	}

	/**
	 *  Loads the EPG locations from the API; on failure the error is logged and, when requested,
	 *  the bundled default from raw is used instead.
	 */
	private suspend fun getEpgLocations(
		profileId: String,
		placementId: String,
		locationExternalId: Boolean,
		fallbackWithLocalResponse: Boolean,
	): Result<EpgLocations> {
		// No Result.call wraps this request, so anything thrown here passes up to the caller's
		// Result.call in getPlacementRows.
		val remoteResult = placementApi.getPlacementRows(
			profileId = profileId,
			placementViewId = placementId,
			appName = apiAppInfo.appName,
			appVersion = apiAppInfo.appVersion,
			platform = apiAppInfo.platform,
			platformVersion = apiAppInfo.osVersion,
			locale = apiAppInfo.locale,
			deviceId = apiAppInfo.deviceType,
			locationExternalId = locationExternalId,
		).let(responseMapper::mapResponse)

		// The channel mapper returns a Result, so a mapping Failure here is returned without the
		// local fallback.
		return when(remoteResult) {
			is Result.Success -> epgLocationsByChannelMapper.mapLocationsByChannels(remoteResult.value)
			is Result.Failure -> {
				Logger.logError(remoteResult.exception)
				if (fallbackWithLocalResponse) {
					getEpgLocationsDefault()
				} else {
					remoteResult
				}
			}
		}
	}

	/**
	 *  Fallback for when loading the EPG locations fails: reads the bundled default file from raw.
	 */
	private fun getEpgLocationsDefault(): Result<EpgLocations> {
		// A null read becomes a Failure straight away, before any parsing.
		val json = readRawResource(resources, R.raw.default_epg_locations_by_channel)
			?: return Result.failure(Exception("Unable to load json from default_epg_locations_by_channel"))

		// A JsonSyntaxException is turned into null, so a bad file and a null parse both lead to
		// the single Failure below; other exception types are not caught here.
		val epgLocationsByChannelsEntity: EpgLocationsByChannelsEntity? = try {
			Gson().fromJson(json, object : TypeToken<EpgLocationsByChannelsEntity>() {}.type)
		} catch (e: JsonSyntaxException) {
			null
		}

		if (epgLocationsByChannelsEntity == null) {
			return Result.failure(Exception("Unable to read json from default_epg_locations_by_channel"))
		}

		// This uses the same mapper as the remote path, so the bundled file must have the
		// EpgLocationsByChannelsEntity shape.
		return epgLocationsByChannelMapper.mapLocationsByChannels(epgLocationsByChannelsEntity)
	}

	/**
	 * Passed as a function reference to mapVideoTiles; it forwards each event string to
	 * Logger.trackAnalytic.
	 */
	private fun handleControllerAnalytic(analyticsEvent: String) {
		Logger.trackAnalytic(analyticsEvent)
	}
}
