package app.row

import app.auth4.AuthGuard
import app.auth4.AuthRequest
import content.ContentRepository
import results.Result
import results.of

class ItemLoader(
    private val withAuthentication: AuthGuard,
    private val repository: ContentRepository,
) {
    /**
     * A repository failure is returned as is; only a successful list is deduplicated, keeping the
     * original order of first occurrences.
     */
    suspend fun loadItems(placementId: String) =
        withAuthentication.authenticate(
            AuthRequest { token, _ ->
                when (val result = repository.getComponents(token, placementId)) {
                    is Result.Failure -> result
                    is Result.Success -> Result.of {
                        // Keep only the first component for each id.
                        result.value.distinctBy { it.id }
                    }
                }
            }
        )
}
