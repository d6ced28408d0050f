/*
 * Searches videos by term through the repository, inside the auth guard that supplies the token.
 */
package app.search5

import app.auth4.AuthGuard
import app.auth.AuthenticatedRequest
import repository.SearchRepository

class SearchVideos(
    private val searchRepository: SearchRepository,
    private val withAuthentication: AuthGuard
) {
    /**
     * Defaults are page null and pageSize 10; LegacySearch overrides pageSize to 20.
     */
    suspend fun search(
        searchTerm: String,
        page: Int? = null,
        pageSize: Int = 10
    ) =
        withAuthentication.authenticate(AuthenticatedRequest { token, onTokenRefresh ->
            searchRepository.searchVideos(token = token,
                searchTerm = searchTerm,
                page = page,
                pageSize = pageSize)
        })
}
