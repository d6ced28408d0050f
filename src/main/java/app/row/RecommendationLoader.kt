/*
 * Loads a page of recommendations for a profile from the content repository, with the token
 * supplied by the authentication guard.
 */
package app.row

import app.auth4.AuthGuard
import app.auth4.AuthenticatedRequest
import content.ContentRepository

class RecommendationLoader(
    private val repository: ContentRepository,
    private val withAuthentication: AuthGuard,
) {
    /**
     * pageIndex and pageSize pass through unchanged after the profile id and token. The auth state
     * argument is not used.
     */
    suspend fun loadRecommendations(profileId: String, pageIndex: Int, pageSize: Int) =
        withAuthentication.authenticate(
            AuthenticatedRequest { token, _ ->
                repository.getRecommendations(profileId, token, pageIndex, pageSize)
            }
        )
}
