package app.explore.state

/**
 * Both callbacks take Any, matching the untyped entries of recentSearchList.
 */
data class RecentSearchModel(
    val recentSearchList: List<Any>,
    val onItemContentClick: (Any) -> Unit,
    val onDeleteItemClick: (Any) -> Unit
)
