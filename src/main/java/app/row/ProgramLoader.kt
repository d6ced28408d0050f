/*
 * Loads a range of a program from the content repository inside the authentication guard, which
 * supplies the token.
 */
package app.row

import app.auth4.AuthGuard
import app.auth4.AuthenticatedRequest
import content.ContentRepository

class ProgramLoader(
    private val repository: ContentRepository,
    private val withAuthentication: AuthGuard,
) {
    /**
     * start and count go to the repository unchanged, and the auth state argument is not used.
     */
    suspend fun loadProgram(id: String, start: Int, count: Int) =
        withAuthentication.authenticate(
            AuthenticatedRequest { token, _ ->
                repository.getProgram(id, token, start, count)
            }
        )
}
