package app.search5

import app.auth4.AuthGuard
import app.auth.AuthenticatedRequest
import app.components.SortOption
import repository.SearchRepository

/**
 * Use case for searching series, programs and movies.
 */
class SearchSeriesProgramsMovies(
    private val searchRepository: SearchRepository,
    private val withAuthentication: AuthGuard
) {

    /**
     * Performs a search for series, programs, movies, and similar content.
     *
     * @param searchTerm  The search query string
     */
    suspend fun search(
        searchTerm: String,
        sortOption: SortOption? = null
    ): Result<SearchStuff> {
        // sortOption defaults to null and is forwarded unchanged. Callers that omit it, such as
        // SearchDispatcher, therefore send a null sort to the repository.
        return withAuthentication.authenticate(AuthenticatedRequest { token, onTokenRefresh ->
            searchRepository.searchSeriesAndMovies(
                token = token,
                searchTerm = searchTerm,
                sort = sortOption
            )
        })
    }
}
