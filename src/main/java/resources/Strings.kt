/*
 * Maps the same twenty row prefixes as ItemIds to their title string resources, named prefix plus
 * Title.
 */
package resources

import nl.norvovo.mobile.presentation.R

/** Titles of the video and series rows. */
object Strings {
    /**
     * Values are R.string ids, not text; turning them into text needs Resources or a Context, for
     * example getString(artCultureVideosTitle).
     */
    val artCultureVideosTitle = R.string.row_art_culture_videos_title
    val continueWatchingTitle = R.string.row_continue_watching_title
    val documentaryVideosTitle = R.string.row_documentary_videos_title
    val expiringTitle = R.string.row_expiring_title
    val lastPrimeTimeTitle = R.string.row_last_prime_time_title
    val mostWatchedTitle = R.string.row_most_watched_title
    val moviesTitle = R.string.row_movies_title
    val newEpisodesTitle = R.string.row_new_episodes_title
    val newestSeriesTitle = R.string.row_newest_series_title
    val newsSeriesTitle = R.string.row_news_series_title
    val recentTitle = R.string.row_recent_title
    val recommendedTitle = R.string.row_recommended_title
    val seriesTitle = R.string.row_series_title
    val trackedSeriesTitle = R.string.row_tracked_series_title
    /**
     * The order differs from ItemIds, where trending comes before trendingMovies, so match entries
     * by name, not by position.
     */
    val trendingMoviesTitle = R.string.row_trending_movies_title
    val trendingSeriesTitle = R.string.row_trending_series_title
    val trendingTitle = R.string.row_trending_title
    val watchInAdvanceTitle = R.string.row_watch_in_advance_title
    val watchlistTitle = R.string.row_watchlist_title
    val youthVideosTitle = R.string.row_youth_videos_title
}
