/*
 * Maps each series category to an Android string resource for its title and two id resources, one
 * for its item and one for its more item.
 */
package nl.norvovo.shared.presentation.ui.series.model

import androidx.annotation.IdRes
import androidx.annotation.StringRes
import resources.ItemIds
import resources.Strings

/**
 * Each constant carries three resource ids; declaration order sets each ordinal and the order of
 * entries.
 */
enum class SeriesType(@StringRes val title: Int, @IdRes val itemId: Int, @IdRes val moreItemId: Int) {
    SERIES(
        Strings.seriesTitle,
        ItemIds.seriesItem,
        ItemIds.seriesMoreItem
    ),
    TRENDING_SERIES(
        Strings.trendingSeriesTitle,
        ItemIds.trendingSeriesItem,
        ItemIds.trendingSeriesMoreItem
    ),
    TRACKED_SERIES(
        Strings.trackedSeriesTitle,
        ItemIds.trackedSeriesItem,
        ItemIds.trackedSeriesMoreItem
    ),
    NEWS_SERIES(
        Strings.newsSeriesTitle,
        ItemIds.newsSeriesItem,
        ItemIds.newsSeriesMoreItem
    ),
    NEWEST_SERIES(
        Strings.newestSeriesTitle,
        ItemIds.newestSeriesItem,
        ItemIds.newestSeriesMoreItem
    )
}
