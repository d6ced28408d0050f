/*
 * Maps each video category to an Android string resource for its title and two id resources, one
 * for its item and one for its more item, all taken from the shared Strings and ItemIds objects.
 */
package nl.norvovo.shared.presentation.ui.video.model

import androidx.annotation.IdRes
import androidx.annotation.StringRes
import resources.ItemIds
import resources.Strings

/**
 * The annotations let Android lint check that callers pass string and id resource values; they do
 * not change the stored Int.
 */
enum class VideoType(@StringRes val title: Int, @IdRes val itemId: Int, @IdRes val moreItemId: Int) {
    /**
     * Constants keep declaration order, so each ordinal and position in entries follows this
     * listing; inserting or moving one shifts the ordinals of those after it.
     */
    TRENDING(
        Strings.trendingTitle,
        ItemIds.trendingItem,
        ItemIds.trendingMoreItem
    ),
    WATCH_IN_ADVANCE(
        Strings.watchInAdvanceTitle,
        ItemIds.watchInAdvanceItem,
        ItemIds.watchInAdvanceMoreItem
    ),
    MOST_WATCHED(
        Strings.mostWatchedTitle,
        ItemIds.mostWatchedItem,
        ItemIds.mostWatchedMoreItem
    ),
    RECOMMENDED(
        Strings.recommendedTitle,
        ItemIds.recommendedItem,
        ItemIds.recommendedMoreItem
    ),
    EXPIRING(
        Strings.expiringTitle,
        ItemIds.expiringItem,
        ItemIds.expiringMoreItem
    ),
    MOVIES(
        Strings.moviesTitle,
        ItemIds.moviesItem,
        ItemIds.moviesMoreItem
    ),
    RECENT(
        Strings.recentTitle,
        ItemIds.recentItem,
        ItemIds.recentMoreItem
    ),
    TRENDING_MOVIES(
        Strings.trendingMoviesTitle,
        ItemIds.trendingMoviesItem,
        ItemIds.trendingMoviesMoreItem
    ),
    WATCHLIST(
        Strings.watchlistTitle,
        ItemIds.watchlistItem,
        ItemIds.watchlistMoreItem
    ),
    CONTINUE_WATCHING(
        Strings.continueWatchingTitle,
        ItemIds.continueWatchingItem,
        ItemIds.continueWatchingMoreItem
    ),
    LAST_PRIME_TIME(
        Strings.lastPrimeTimeTitle,
        ItemIds.lastPrimeTimeItem,
        ItemIds.lastPrimeTimeMoreItem
    ),
    DOCUMENTARY_VIDEOS(
        Strings.documentaryVideosTitle,
        ItemIds.documentaryVideosItem,
        ItemIds.documentaryVideosMoreItem
    ),
    YOUTH_VIDEOS(
        Strings.youthVideosTitle,
        ItemIds.youthVideosItem,
        ItemIds.youthVideosMoreItem
    ),
    ART_CULTURE_VIDEOS(
        Strings.artCultureVideosTitle,
        ItemIds.artCultureVideosItem,
        ItemIds.artCultureVideosMoreItem
    ),
    /**
     * As the last constant, a category added after it takes the next ordinal without shifting
     * existing ones.
     */
    NEW_EPISODES(
        Strings.newEpisodesTitle,
        ItemIds.newEpisodesItem,
        ItemIds.newEpisodesMoreItem
    )
}
