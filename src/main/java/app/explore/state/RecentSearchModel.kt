package app.explore.state

import search2.RecentSearchItemDisplay

/**
 * Both callbacks take the id of a recentSearchList entry.
 */
data class RecentSearchModel(
    val recentSearchList: List<RecentSearchItemDisplay>,
    val onItemContentClick: (Int) -> Unit,
    val onDeleteItemClick: (Int) -> Unit
)
