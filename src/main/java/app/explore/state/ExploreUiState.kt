/*
 * Search UI state with optional recent searches and placement page, both null by default.
 */
package app.explore.state

import app.listing.PageState

data class ExploreUiState(
    val recentSearchModel: RecentSearchModel? = null,
    val placementDisplay: PageState? = null
): SearchUiState()
