package app.store

import java.io.IOException
import result.Result

/**
 * Runs an API call, trying once more when the network fails. A successful value is written to
 * the given cache under the key; when both tries fail on the network, the cached value (if any)
 * is returned instead of the failure. Before [refreshAfterDateTime] (epoch millis, 0 = never) a
 * cached value is returned without calling.
 */
class RetryWithCaching {

    @Suppress("UNCHECKED_CAST")
    suspend fun <T> execute(
        cacheKey: String,
        cacheDataRepository: CacheStore,
        refreshAfterDateTime: Long = 0,
        apiCall: suspend () -> Result<T>,
    ): Result<T> {
        val cached = cacheDataRepository.get(cacheKey) as T?
        if (cached != null && System.currentTimeMillis() < refreshAfterDateTime) return Result.success(cached)
        var result: Result<T> = Result.failure(IOException("not called"))
        for (attempt in 1..2) {
            result = try {
                apiCall()
            } catch (e: IOException) {
                Result.failure(e)
            }
            if (result !is Result.Failure || result.error !is IOException) break
        }
        return when (result) {
            is Result.Success -> result.also { value -> value.value?.let { cacheDataRepository.put(cacheKey, it) } }
            is Result.Failure -> if (result.error is IOException && cached != null) Result.success(cached) else result
        }
    }

    /** The customer repository's name for [execute]. */
    suspend fun <T> fetch(
        cacheKey: String,
        dataCache: CacheStore,
        refreshAfterDateTime: Long,
        apiCall: suspend () -> Result<T>,
    ): Result<T> = execute(cacheKey, dataCache, refreshAfterDateTime, apiCall)
}
