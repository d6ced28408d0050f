package searchmodel

import ae.VideoItem
import seriesmodel.SeriesItem

/**
 * What the mobile search shows for a query: nothing yet (no query), a search running, its series and
 * videos, no results for the query, or a failed search.
 */
sealed class SearchCombinedDisplay {
    object Idle : SearchCombinedDisplay()

    object Loading : SearchCombinedDisplay()

    class Results(val series: List<SeriesItem>, val videos: List<VideoItem>) : SearchCombinedDisplay()

    class NoResults(val query: String) : SearchCombinedDisplay()

    object Error : SearchCombinedDisplay()
}
