/*
 * Fetches a placement's components through the authentication guard, which supplies the token, and
 * drops components with repeated ids from a successful result.
 */
package app.row

import app.auth4.AuthGuard
import app.auth4.AuthenticatedRequest
import content.ContentRepository
import result.Result

class ItemLoader(
    private val withAuthentication: AuthGuard,
    private val repository: ContentRepository,
) {
    /**
     * A repository failure is returned as is; on success, ids [a, b, a] become [a, b], in their
     * first-seen order. The auth state argument is not used.
     */
    suspend fun loadItems(placementId: String?) =
        withAuthentication.authenticate(
            AuthenticatedRequest { token, _ ->
                when (val result = repository.getComponents(token, placementId)) {
                    is Result.Failure -> result
                    is Result.Success -> Result.call {
                        // Keep only the first component for each id.
                        result.value.distinctBy { it.id }
                    }
                }
            }
        )
}
