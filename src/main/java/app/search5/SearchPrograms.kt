/*
 * Fetches search suggestions for a term, running the repository call inside the auth guard, which
 * hands it a token.
 */
package app.search5

import app.auth4.AuthGuard
import app.auth.AuthenticatedRequest
import repository.SearchRepository

class SearchPrograms(
    private val searchRepository: SearchRepository,
    private val withAuthentication: AuthGuard
) {
    /**
     * A null page and the default pageSize of 10 are forwarded unchanged.
     */
    suspend fun search(
        searchTerm: String,
        page: Int? = null,
        pageSize: Int = 10
    ): Result<SearchStuff> =
        withAuthentication.authenticate(AuthenticatedRequest { token, onTokenRefresh ->
            searchRepository.searchSuggestions(
                token = token,
                searchTerm = searchTerm,
                page = page,
                pageSize = pageSize
            )
        })
}
