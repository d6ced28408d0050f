package app.search5

import app.auth4.AuthGuard
import app.auth.AuthenticatedRequest
import app.components.SortOption
import repository.SearchRepository

/**
 * Use case for searching episodes.
 */
class SearchEpisodes(
    private val searchRepository: SearchRepository,
    private val withAuthentication: AuthGuard
) {

    /**
     * Performs a search for episodes.
     *
     * @param searchTerm The search query string
     * @param sortOption Sort criteria
     */
    suspend fun search(
        searchTerm: String,
        sortOption: SortOption
    ): Result<SearchStuff> {
        // Here the sort option is required and always forwarded. The series, programs and movies
        // search accepts a null sort instead.
        return withAuthentication.authenticate(AuthenticatedRequest { token, onTokenRefresh ->
            searchRepository.searchEpisodes(
                token = token,
                searchTerm = searchTerm,
                sort = sortOption
            )
        })
    }
}
