/*
 * Fetches user init through the auth guard: the guard supplies the token, and withAuth, false by
 * default, goes unchanged to the repository.
 */
package app.config2

import app.auth4.AuthGuard
import app.auth4.AuthenticatedRequest
import app.userinit.UserInitRepository

class GetUserInit(
    private val userInitRepository: UserInitRepository,
    private val withAuthentication: AuthGuard,
) {

    suspend fun fetch(withAuth: Boolean = false) = withAuthentication.authenticate(
        AuthenticatedRequest { authToken, _ ->
            userInitRepository.fetchUserInit(
                authToken,
                withAuth
            )
        }
    )
}
