/*
 * Fetches series tiles and follows or unfollows series through the remote series API, tagging
 * every request with platform, app version, device, locale, OS version and brand from apiAppInfo.
 * Each method wraps its API call in Result.callSuspending and chains later steps with then on the
 * resulting Result. Every raw response first goes through responseMapper. Follow and unfollow then
 * check the body's success flag before touching the local followed record in userInitRepository.
 */
package app.series2

import api.response.ResponseMapper
import api.series.SeriesApi
import app.content.ApiAppInfo
import app.error.InvalidResponseBody
import result.Result.Companion.callSuspending
import result.Result
import app.series.SeriesRepository
import app.tile.SeriesTile
import app.tile.mapper.SeriesTileMapper
import app.userinit.UserInitRepository

class SeriesRepositoryImpl(private val seriesApi: SeriesApi,
                           private val responseMapper: ResponseMapper,
                           private val seriesTileMapper: SeriesTileMapper,
                           private val userInitRepository: UserInitRepository,
                           private val apiAppInfo: ApiAppInfo) : SeriesRepository {

    /**
     * page and pageSize are passed to the API unchanged, so null values go through as null; the
     * mapped response is turned into tiles by seriesTileMapper and wrapped in a success.
     */
    override suspend fun fetchSeries(query: String, page: Int?, pageSize: Int?): Result<List<SeriesTile>> {
        return Result.callSuspending {
            seriesApi.fetchSeries(
                    query = query,
                    platform = apiAppInfo.platform(),
                    appVersion = apiAppInfo.appVersion(),
                    deviceId = apiAppInfo.deviceId(),
                    locale = apiAppInfo.locale(),
                    osVersion = apiAppInfo.osVersion(),
                    brand = apiAppInfo.brand(),
                    page = page,
                    pageSize = pageSize
            )
        }
                .then { responseMapper.mapResponse(it) }
                .then { Result.success(seriesTileMapper.map(it)) }
    }

    /**
     * A body whose success flag is false becomes an InvalidResponseBody failure even when the call
     * itself returned. The addFollowed step comes after that check, and its own value is replaced
     * by Unit in the last step.
     */
    override suspend fun followSeries(seriesId: String, profileId: String): Result<Unit> {
        return Result.callSuspending {
            seriesApi.followSeries(
                    seriesId = seriesId,
                    platform = apiAppInfo.platform(),
                    appVersion = apiAppInfo.appVersion(),
                    deviceId = apiAppInfo.deviceId(),
                    locale = apiAppInfo.locale(),
                    osVersion = apiAppInfo.osVersion(),
                    brand = apiAppInfo.brand(),
                    profileId = profileId)
        }
                .then { responseMapper.mapResponse(it) }
                .then { if (it.success) Result.success(Unit) else Result.failure(InvalidResponseBody("API returned success == false")) }
                .then { userInitRepository.addFollowed(seriesId, profileId) }
                .then { Result.success(Unit) }
    }

    /**
     * Same sequence as followSeries, but removeFollowed updates the local record after the success
     * check.
     */
    override suspend fun unfollowSeries(seriesId: String, profileId: String): Result<Unit> {
        return Result.callSuspending {
            seriesApi.unfollowSeries(
                    seriesId = seriesId,
                    platform = apiAppInfo.platform(),
                    appVersion = apiAppInfo.appVersion(),
                    deviceId = apiAppInfo.deviceId(),
                    locale = apiAppInfo.locale(),
                    osVersion = apiAppInfo.osVersion(),
                    brand = apiAppInfo.brand(),
                    profileId = profileId)
        }
                .then { responseMapper.mapResponse(it) }
                .then { if (it.success) Result.success(Unit) else Result.failure(InvalidResponseBody("API returned success == false")) }
                .then { userInitRepository.removeFollowed(seriesId, profileId) }
                .then { Result.success(Unit) }
    }
}
