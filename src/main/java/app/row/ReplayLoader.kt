/*
 * Loads replay content for an item and channel from the content repository inside the
 * authentication guard, which supplies the token.
 */
package app.row

import app.auth4.AuthGuard
import app.auth4.AuthenticatedRequest
import content.ContentRepository

class ReplayLoader(
    private val repository: ContentRepository,
    private val withAuthentication: AuthGuard,
) {
    /**
     * channelId and count pass through unchanged, and the auth state argument is not used.
     */
    suspend fun loadReplay(id: String, channelId: String, count: Int) =
        withAuthentication.authenticate(
            AuthenticatedRequest { token, _ ->
                repository.getReplay(id, token, channelId, count)
            }
        )
}
