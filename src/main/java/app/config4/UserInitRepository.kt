/*
 * Keeps a cached UserInit and answers favorites, watchlist and playback progress queries from it,
 * calling the user-init API only when the cache is empty or a refresh is forced. Reads go through
 * refreshUserInit, which takes the shared mutex. Every edit takes the same mutex and then calls
 * loadUserInit, a lock-free copy of the fetch, because a Kotlin Mutex is not reentrant and calling
 * refreshUserInit there would suspend forever. Edits copy the UserInit with one changed list or
 * map and save it to the cache; none of them calls the API.
 */
package app.config4

import api.response.ResponseMapper
import app.config.StreamTrack
import app.config.UserInit
import app.content.ApiAppInfo
import app.content.ContentType
import app.mapping4.UserInitMapper
import result.Result
import result.getOrNull
import result.Result.Companion.callSuspending
import app.time.ContentPlayer
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import network.init.UserInitApi
import nl.norvovo.shared.data.infi.init.model.UserInitEntity

/**
 * The cache is read and written through cachedUserInit and saveUserInit, which take no profile id;
 * profileId is only passed on to the API.
 */
class UserInitRepository(
    private val userInitCache: ContentPlayer,
    private val userInitApi: UserInitApi,
    private val responseMapper: ResponseMapper,
    private val userInitMapper: UserInitMapper,
    private val apiAppInfo: ApiAppInfo
) : app.repository.UserInitRepository {

    /**
     * A failed refresh gives an empty list, and filterIsInstance drops any element that is not a
     * String.
     */
    suspend fun getWatchlist(profileId: String): List<String> {
        return refreshUserInit(profileId).getOrNull()?.trackedSeriesIds.orEmpty().filterIsInstance<String>()
    }

    /**
     * With force false a cached value returns at once; with force true it is ignored and
     * refetched.
     */
    override suspend fun refreshUserInit(profileId: String, force: Boolean): Result<UserInit> = mutex.withLock {
        userInitCache.cachedUserInit()?.takeUnless { force }?.let { return Result.success(it) }
        // The cache is cleared before fetching, so a failed fetch leaves it empty and the next
        // call tries the network again.
        userInitCache.saveUserInit(null)

        val response = Result.callSuspending {
            userInitApi.getUserInit(
                profileId,
                apiAppInfo.appName,
                apiAppInfo.appVersion,
                apiAppInfo.brand,
                apiAppInfo.model,
                apiAppInfo.osVersion,
                apiAppInfo.deviceCapabilities
            )
        }
        when (response) {
            is Result.Failure -> response
            is Result.Success -> {
                // Both the transport failure and the mapping failure are returned as they are, and
                // the cache stays empty in both cases.
                val mapped = responseMapper.mapResponse(response.value)
                when (mapped) {
                    is Result.Failure -> mapped
                    is Result.Success -> {
                        // The cast assumes the mapper yields a UserInitEntity; anything else
                        // throws ClassCastException, and withLock still releases the mutex.
                        val init = userInitMapper.map(mapped.value as UserInitEntity)
                        userInitCache.saveUserInit(init)
                        Result.success(init)
                    }
                }
            }
        }
    }

    /**
     * VOD offsets arrive already relative, so start and total pass through unchanged.
     */
    override suspend fun cacheVodRange(profileId: String, videoId: String, start: Int, total: Int): Result<Unit> =
        cacheRange(profileId, ContentType.VOD, videoId, start, total)

    override suspend fun isInWatchlist(profileId: String, seriesId: String): Boolean {
        return getWatchlist(profileId).contains(seriesId)
    }

    /**
     * Content with no stored track reports 0 rather than failing.
     */
    override suspend fun getCacheProgress(profileId: String, itemType: ContentType, contentId: String): Int {
        val progress = fetchTypeMap(profileId, itemType)[contentId] ?: return 0

        return progress.toPercent()
    }

    /**
     * Absolute times are made relative to start. For example, position 1500, start 1000 and end
     * 4600 store start 500 and total 3600.
     */
    override suspend fun cacheEpgRange(profileId: String, epgId: String, position: Long, start: Long, end: Long): Result<Unit> {
        return cacheRange(profileId, ContentType.EPG, epgId, (position - start).toInt(), (end - start).toInt())
    }

    override suspend fun isFavorite(profileId: String, channelId: String): Boolean {
        return getFavorites(profileId).contains(channelId)
    }

    /**
     * The id is appended without a duplicate check, so adding twice stores it twice.
     */
    override suspend fun addFavorite(profileId: String, channelId: String): Result<Unit> = mutex.withLock {
        val result = loadUserInit(profileId)
        when (result) {
            is Result.Failure -> result
            is Result.Success -> {
                val newList = result.value.watchList.toMutableList().apply { add(channelId) }
                userInitCache.saveUserInit(result.value.copy(watchList = newList))
                Result.success(Unit)
            }
        }
    }

    override suspend fun addToWatchlist(profileId: String, seriesId: String): Result<Unit> = mutex.withLock {
        val result = loadUserInit(profileId)
        when (result) {
            is Result.Failure -> result
            is Result.Success -> {
                val newList = result.value.trackedSeriesIds.toMutableList().apply { add(seriesId) }
                userInitCache.saveUserInit(result.value.copy(trackedSeriesIds = newList))
                Result.success(Unit)
            }
        }
    }

    /**
     * MutableList.remove drops only the first match, so a duplicated id needs one remove per copy.
     */
    override suspend fun removeFavorite(profileId: String, channelId: String): Result<Unit> = mutex.withLock {
        val result = loadUserInit(profileId)
        when (result) {
            is Result.Failure -> result
            is Result.Success -> {
                val newList = result.value.watchList.toMutableList().apply { remove(channelId) }
                userInitCache.saveUserInit(result.value.copy(watchList = newList))
                Result.success(Unit)
            }
        }
    }

    override suspend fun getFavorites(profileId: String): List<String> {
        return refreshUserInit(profileId).getOrNull()?.watchList.orEmpty().filterIsInstance<String>()
    }

    /**
     * Same as removeFavorite, but applied to trackedSeriesIds.
     */
    override suspend fun removeFromWatchlist(profileId: String, videoId: String): Result<Unit> = mutex.withLock {
        val result = loadUserInit(profileId)
        when (result) {
            is Result.Failure -> result
            is Result.Success -> {
                val newList = result.value.trackedSeriesIds.toMutableList().apply { remove(videoId) }
                userInitCache.saveUserInit(result.value.copy(trackedSeriesIds = newList))
                Result.success(Unit)
            }
        }
    }

    /**
     * Shared by the EPG and VOD entry points. It must run under the mutex because it reads the
     * cached UserInit, modifies it and writes it back.
     */
    private suspend fun cacheRange(
        profileId: String,
        type: ContentType,
        id: String,
        start: Int,
        total: Int
    ): Result<Unit> = mutex.withLock {
        val result = loadUserInit(profileId)
        when (result) {
            is Result.Failure -> result
            is Result.Success -> {
                // The map for the other type is left untouched and is reused as it is in the saved
                // copy.
                val existing = if (type == ContentType.EPG) result.value.progressEpg else result.value.progressVod
                val mutating = existing.toMutableMap()
                // A known entry is not overwritten by a position at or before the start
                if (mutating[id] != null && start <= 0) return@withLock Result.success(Unit)
                // The stored percentage comes from progressOf on the companion of the
                // app.repository interface, computed at save time from the same start and total.
                val track = StreamTrack(start, total, app.repository.UserInitRepository.progressOf(start, total))
                // ContentType has only EPG and VOD here, so exactly one of these two lines takes
                // the modified copy.
                val epg = if (type == ContentType.EPG) mutating.apply { this[id] = track } else result.value.progressEpg
                val vod = if (type == ContentType.VOD) mutating.apply { this[id] = track } else result.value.progressVod
                userInitCache.saveUserInit(result.value.copy(progressEpg = epg, progressVod = vod))
                Result.success(Unit)
            }
        }
    }

    /**
     * A failed refresh gives an empty map. The unchecked cast trusts the mapper to fill the
     * progress maps with StreamTrack values.
     */
    private suspend fun fetchTypeMap(profileId: String, itemType: ContentType): Map<String, StreamTrack> {
        val currentInit = refreshUserInit(profileId).getOrNull()
        val map = when (itemType) {
            ContentType.EPG -> currentInit?.progressEpg
            ContentType.VOD -> currentInit?.progressVod
        }
        @Suppress("UNCHECKED_CAST") return map.orEmpty() as Map<String, StreamTrack>
    }

    // Same as refreshUserInit, for callers that already hold the mutex
    private suspend fun loadUserInit(profileId: String, force: Boolean = false): Result<UserInit> {
        userInitCache.cachedUserInit()?.takeUnless { force }?.let { return Result.success(it) }
        userInitCache.saveUserInit(null)

        val response = Result.callSuspending {
            userInitApi.getUserInit(
                profileId,
                apiAppInfo.appName,
                apiAppInfo.appVersion,
                apiAppInfo.brand,
                apiAppInfo.model,
                apiAppInfo.osVersion,
                apiAppInfo.deviceCapabilities
            )
        }
        return when (response) {
            is Result.Failure -> response
            is Result.Success -> {
                val mapped = responseMapper.mapResponse(response.value)
                when (mapped) {
                    is Result.Failure -> mapped
                    is Result.Success -> {
                        val init = userInitMapper.map(mapped.value as UserInitEntity)
                        userInitCache.saveUserInit(init)
                        Result.success(init)
                    }
                }
            }
        }
    }

    /**
     * A complete track always reports 100. Otherwise the result is truncated, for example
     * progressed 45 of total 180 gives 25.
     */
    private fun StreamTrack.toPercent(): Int {
        if (isComplete()) {
            return 100
        } else {
            return (progressed().toFloat() / total() * 100).toInt()
        }
    }

    companion object {
        /**
         * Held in the companion, so one lock serializes refreshes and edits across every instance
         * of this repository.
         */
        private val mutex = Mutex()
    }

}
