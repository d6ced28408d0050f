/*
 * Loads a page of a profile's watch history from the content repository inside the authentication
 * guard, which supplies the token.
 */
package app.row

import app.auth4.AuthGuard
import app.auth4.AuthenticatedRequest
import content.ContentRepository

class WatchHistoryLoader(
    private val repository: ContentRepository,
    private val withAuthentication: AuthGuard,
) {
    /**
     * page and size pass through unchanged after the profile id and token. The auth state argument
     * is not used.
     */
    suspend fun loadWatchHistory(profileId: String, page: Int, size: Int) =
        withAuthentication.authenticate(
            AuthenticatedRequest { token, _ ->
                repository.getWatchHistory(profileId, token, page, size)
            }
        )
}
