/*
 * Searches series by term, running the repository call inside the auth guard, which hands it a
 * token.
 */
package app.search5

import app.auth4.AuthGuard
import app.auth.AuthenticatedRequest
import repository.SearchRepository

class SearchSeries(
    private val searchRepository: SearchRepository,
    private val withAuthentication: AuthGuard
) {
    /**
     * The return type is whatever authenticate yields here; LegacySearch calls this with pageSize
     * 20.
     */
    suspend fun search(
        searchTerm: String,
        page: Int? = null,
        pageSize: Int = 10
    ) =
        withAuthentication.authenticate(AuthenticatedRequest { token, onTokenRefresh ->
            searchRepository.searchSeries(
                token = token,
                searchTerm = searchTerm,
                page = page,
                pageSize = pageSize
            )
        })
}
