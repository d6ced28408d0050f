/*
 * Implements SeriesRepository over TrackedSeriesApi. Each call runs its request inside
 * Result.callSuspending, passes the Response through ResponseMapper.parse and then maps the parsed
 * body. The list call turns tile entities into SeriesTile values, while adding and removing share
 * one helper that also fails when the body reports no success.
 */
package seriesdata

import api.response.ResponseMapper
import app.content.ApiAppInfo
import app.content.SeriesTile
import app.tile.mapper.SeriesTileMapper
import nl.norvovo.shared.data.infi.response.ApiResponseEntity
import result.Result
import result.flatMap

/** [SeriesRepository] over [TrackedSeriesApi]: tiles through SeriesTileMapper, changes failing when the server says so. */
internal class TrackedSeriesRepository(
    private val api: TrackedSeriesApi,
    private val responseMapper: ResponseMapper,
    private val seriesTileMapper: SeriesTileMapper,
    private val appInfo: ApiAppInfo,
) : SeriesRepository {

    /**
     * page is sent as the offset and pageSize as the limit, so page 2 with pageSize 20 asks for 20
     * series starting at the third.
     */
    override suspend fun getSeriesPage(token: String, page: Int, pageSize: Int): Result<List<SeriesTile>> =
        Result.callSuspending { with(appInfo) { api.getTrackedSeries(token, appName, appVersion, manufacturer, deviceModel, androidVersion, deviceCapabilities, page, pageSize) } }
            .flatMap { responseMapper.parse(it) }
            .flatMap { Result.success(seriesTileMapper.mapAll(it)) }

    override suspend fun getSeries(token: String, seriesId: String): Result<Unit> =
        change { with(appInfo) { api.addTrackedSeries(token, appName, appVersion, manufacturer, deviceModel, androidVersion, deviceCapabilities, seriesId) } }

    override suspend fun getSeriesById(token: String, seriesId: String): Result<Unit> =
        change { with(appInfo) { api.removeTrackedSeries(token, appName, appVersion, manufacturer, deviceModel, androidVersion, deviceCapabilities, seriesId) } }

    /**
     * A body with success false fails with an IllegalStateException whose message is its errors
     * joined by ", ", or empty when errors is null.
     */
    private suspend fun change(call: suspend () -> retrofit2.Response<ApiResponseEntity>): Result<Unit> =
        Result.callSuspending { call() }
            .flatMap { responseMapper.parse(it) }
            .flatMap { if (it.success) Result.success(Unit) else Result.failure(IllegalStateException(it.errors?.joinToString().orEmpty())) }
}
