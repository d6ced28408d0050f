package app.search5

import search3.SearchCombined
import result.Result
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Use case for searching content by a search term.
 *
 * Searches series and videos in parallel and combines both result lists.
 */
class LegacySearch(
    private val legacySearchSeries: SearchSeries,
    private val legacySearchVideos: SearchVideos
) {
    /**
     * Both searches ask for 20 items rather than the default 10. coroutineScope waits for its
     * children, so returning a series failure still waits for the video search to finish.
     */
    suspend fun search(
        searchTerm: String
    ): Result<SearchCombined> = coroutineScope {
        // Launch both searches in parallel
        val seriesAsync = async {
            legacySearchSeries.search(
                searchTerm = searchTerm,
                pageSize = 20
            )
        }
        val videosAsync = async {
            legacySearchVideos.search(
                searchTerm = searchTerm,
                pageSize = 20
            )
        }

        // Await the series first, then the videos; the first failure is returned
        val series = when (val seriesResult = seriesAsync.await()) {
            is Result.Failure -> return@coroutineScope seriesResult
            is Result.Success -> seriesResult.data
        }

        // This is reached only after the series search succeeded. A video failure discards the
        // series data.
        val videos = when (val videosResult = videosAsync.await()) {
            is Result.Failure -> return@coroutineScope videosResult
            is Result.Success -> videosResult.data
        }

        // Both succeeded
        Result.success(SearchCombined(series = series, videos = videos))
    }
}
