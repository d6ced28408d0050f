package app.repository

import app.config.UserInit
import app.content.ContentType
import result.Result
import result.getOrNull

/**
 * The user init of the signed-in profile (watchlist, tracked series, favourite channels and
 * watch progress), read through the caller's bearer token ([profileId] as the implementation
 * names it) and kept between requests.
 */
interface UserInitRepository {
    suspend fun refreshUserInit(profileId: String, force: Boolean = false): Result<UserInit>

    /** The config2 use cases' name for [refreshUserInit]: [withAuth] forces a new request. */
    suspend fun fetchUserInit(authToken: String, withAuth: Boolean): Result<UserInit> = refreshUserInit(authToken, withAuth)

    /** The watchlist of a freshly fetched user init, as UserInitCountFetcher counts it; empty when it can't be had. */
    suspend fun fetchInits(authToken: String): List<*> = refreshUserInit(authToken, true).getOrNull()?.watchList.orEmpty()

    suspend fun cacheVodRange(profileId: String, videoId: String, start: Int, total: Int): Result<Unit>

    suspend fun isInWatchlist(profileId: String, seriesId: String): Boolean

    suspend fun getCacheProgress(profileId: String, itemType: ContentType, contentId: String): Int

    suspend fun cacheEpgRange(profileId: String, epgId: String, position: Long, start: Long, end: Long): Result<Unit>

    suspend fun isFavorite(profileId: String, channelId: String): Boolean

    suspend fun addFavorite(profileId: String, channelId: String): Result<Unit>

    suspend fun addToWatchlist(profileId: String, seriesId: String): Result<Unit>

    suspend fun removeFavorite(profileId: String, channelId: String): Result<Unit>

    suspend fun getFavorites(profileId: String): List<String>

    suspend fun removeFromWatchlist(profileId: String, videoId: String): Result<Unit>

    companion object {
        /** Whether a position of [start] seconds of [total] counts as fully watched (95 % or more). */
        fun progressOf(start: Int, total: Int): Boolean = total > 0 && start >= total * 95 / 100
    }
}
