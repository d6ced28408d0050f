/*
 * Fetches the server's current time under a lock shared by all instances. If caching is requested
 * and the holder has a value, that value is returned; otherwise the API is called through
 * retryWithBackoff. A successful response is mapped to a CurrentTime and stored in the holder. If
 * the retried call fails, a warning is logged and CurrentTime(0L) is returned as a success rather
 * than an error.
 */
package app.config4

import api.response.ResponseMapper
import app.config.CurrentTime
import app.content.ApiAppInfo
import result.flatMap
import result.map
import result.onSuccess
import result.fold
import logging.Logger
import app.mapping4.TimestampMapper
import app.config2.CurrentTimeRepository
import result.Result
import app.time.CurrentTimeHolder
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import network.init.CurrentTimeApi
import retry.retryWithBackoff

internal class CurrentTimeRepositoryImpl(
    private val serverTimeApi: CurrentTimeApi,
    private val currentTimeMapper: TimestampMapper,
    private val responseMapper: ResponseMapper,
    private val currentTimeCache: CurrentTimeHolder,
    private val apiAppInfo: ApiAppInfo,
) : CurrentTimeRepository {

    override suspend fun fetch(useCache: Boolean): Result<CurrentTime> {
        // The mutex lives in the companion object, so concurrent calls wait even across instances.
        // A later caller with useCache then sees the value stored by the earlier fetch.
        return mutex.withLock {
            currentTimeCache.currentTime
                .takeIf { useCache }
                ?.let { Result.success(it) }
                ?: retryWithBackoff(
                    lambda = ::fetchCurrentTime,
                ).fold({ Result.success(it) }, ::getCurrentTimeFallback)
        }
    }

    /**
     * runCatching turns a thrown API exception into a failure that retryWithBackoff can act on.
     * Only a fully mapped result reaches currentTimeCache::update, so a failed attempt leaves the
     * previous cached time in place.
     */
    private suspend fun fetchCurrentTime(): Result<CurrentTime> =
        Result.runCatching {
            serverTimeApi.getCurrentTime(
                apiAppInfo.appName,
                apiAppInfo.appVersion,
                apiAppInfo.brand,
                apiAppInfo.model,
                apiAppInfo.osVersion,
                apiAppInfo.deviceCapabilities,
            )
        }
            .flatMap(responseMapper::mapResponse)
            .map { currentTimeMapper.map(it as Double) }
            .onSuccess(currentTimeCache::update)

    private fun getCurrentTimeFallback(exception: Throwable): Result<CurrentTime> {
        Logger.warn(exception, "currenttime fallback used")
        return Result.Success(CurrentTime(0L))
    }

    private companion object {
        private val mutex = Mutex()
    }
}
