/*
 * Reads cached progress for a content item and tile through the authentication guard, which
 * supplies the JWT token to the repository call. Callers get a plain value, not a Result, so they
 * cannot tell a failure from a real value.
 */
package app.config2

import app.auth4.AuthGuard
import app.auth4.AuthRequestG
import app.content.ContentType
import app.userinit.UserInitRepository
import result.Result

class UserInitFetcher(
    private val userInitRepository: UserInitRepository,
    private val withAuthentication: AuthGuard,
) {
    // Falls back to 0 when the authenticated request fails
    suspend fun fetchUserInit(itemType: ContentType, tileId: String) = when (
        val result = withAuthentication(
            AuthRequestG { jwtToken, _ ->
                Result.success(userInitRepository.getCacheProgress(jwtToken, itemType, tileId))
            },
        )
    ) {
        is Result.Failure -> 0
        is Result.Success -> result.value
    }

    /**
     * Lets callers use the fetcher as a function with the same arguments.
     */
    suspend operator fun invoke(itemType: ContentType, tileId: String) = fetchUserInit(itemType, tileId)
}
