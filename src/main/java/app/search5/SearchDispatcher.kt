package app.search5

import app.components.SortOption
import search3.SearchFilterType

/**
 * Dispatcher that routes search requests to the appropriate use case
 * based on the search filter type.
 */
class SearchDispatcher(
    private val searchSeriesProgramsMovies: SearchSeriesProgramsMovies,
    private val searchEpisodes: SearchEpisodes
) {
    /**
     * Every filter other than PROGRAMS_SERIES_MOVIES goes to the episode search, so any added
     * filter value lands there by default.
     */
    suspend fun search(
        searchTerm: String,
        filter: SearchFilterType,
        sortOption: SortOption
    ): Result<SearchStuff> {
        // The sort option is passed on only for episode searches
        return if (filter == SearchFilterType.PROGRAMS_SERIES_MOVIES) {
            // Relies on the default, so the repository receives a null sort.
            searchSeriesProgramsMovies.search(
                searchTerm = searchTerm
            )
        } else {
            searchEpisodes.search(
                searchTerm = searchTerm,
                sortOption = sortOption
            )
        }
    }
}
