package app.config2

import app.auth4.AuthGuard
import app.auth4.AuthRequestG
import n8.a_2

/**
 * The token reaches the repository only inside the guarded lambda, and the lambda ignores its
 * second argument.
 */
class UserInitFetcher(
    private val userInitRepository: UserInitRepository,
    private val withAuthentication: AuthGuard,
) {
    // Falls back to 0 when the authenticated request fails
    suspend fun fetchUserInit(profileId: ProfileId, tileId: String) = when (
        val result = withAuthentication(
            AuthRequestG { jwtToken, _ ->
                a_2.b(userInitRepository.fetch(jwtToken, profileId, tileId))
            },
        )
    ) {
        is a_2.b_2 -> 0
        is a_2.c_2 -> result.c()
    }
}
