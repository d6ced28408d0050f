/*
 * Groups R.id view ids for twenty content rows, each as a pair: one id for the row and one for its
 * "more" control. Both share a prefix and end in Item or MoreItem.
 */
package resources

import nl.norvovo.mobile.presentation.R

/** View ids of the video and series rows and their "more" controls. */
object ItemIds {
    /**
     * These are plain vals, not const, read when the object is first used. So they can't serve
     * where a compile-time constant is required, such as an annotation argument.
     */
    val artCultureVideosItem = R.id.art_culture_videos_item
    /**
     * Every prefix here has its Item line directly followed by its MoreItem line.
     */
    val artCultureVideosMoreItem = R.id.art_culture_videos_more_item
    val continueWatchingItem = R.id.continue_watching_item
    val continueWatchingMoreItem = R.id.continue_watching_more_item
    val documentaryVideosItem = R.id.documentary_videos_item
    val documentaryVideosMoreItem = R.id.documentary_videos_more_item
    val expiringItem = R.id.expiring_item
    val expiringMoreItem = R.id.expiring_more_item
    val lastPrimeTimeItem = R.id.last_prime_time_item
    val lastPrimeTimeMoreItem = R.id.last_prime_time_more_item
    val mostWatchedItem = R.id.most_watched_item
    val mostWatchedMoreItem = R.id.most_watched_more_item
    val moviesItem = R.id.movies_item
    val moviesMoreItem = R.id.movies_more_item
    val newEpisodesItem = R.id.new_episodes_item
    val newEpisodesMoreItem = R.id.new_episodes_more_item
    val newestSeriesItem = R.id.newest_series_item
    val newestSeriesMoreItem = R.id.newest_series_more_item
    val newsSeriesItem = R.id.news_series_item
    val newsSeriesMoreItem = R.id.news_series_more_item
    val recentItem = R.id.recent_item
    val recentMoreItem = R.id.recent_more_item
    val recommendedItem = R.id.recommended_item
    val recommendedMoreItem = R.id.recommended_more_item
    val seriesItem = R.id.series_item
    val seriesMoreItem = R.id.series_more_item
    val trackedSeriesItem = R.id.tracked_series_item
    val trackedSeriesMoreItem = R.id.tracked_series_more_item
    /**
     * trending, trendingMovies and trendingSeries are three separate rows, each with its own pair
     * of ids.
     */
    val trendingItem = R.id.trending_item
    val trendingMoreItem = R.id.trending_more_item
    val trendingMoviesItem = R.id.trending_movies_item
    val trendingMoviesMoreItem = R.id.trending_movies_more_item
    val trendingSeriesItem = R.id.trending_series_item
    val trendingSeriesMoreItem = R.id.trending_series_more_item
    val watchInAdvanceItem = R.id.watch_in_advance_item
    val watchInAdvanceMoreItem = R.id.watch_in_advance_more_item
    /**
     * Each row prefix here also has a title in Strings under the same prefix ending in Title.
     */
    val watchlistItem = R.id.watchlist_item
    val watchlistMoreItem = R.id.watchlist_more_item
    val youthVideosItem = R.id.youth_videos_item
    val youthVideosMoreItem = R.id.youth_videos_more_item
}
