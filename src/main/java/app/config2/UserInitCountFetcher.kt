/*
 * Counts user inits fetched with the auth guard's token; any failure reads as zero.
 */
package app.config2

import app.auth4.AuthGuard
import app.auth4.AuthenticatedRequest
import app.userinit.UserInitRepository
import result.Result

class UserInitCountFetcher(
    private val userInitRepository: UserInitRepository,
    private val withAuthentication: AuthGuard,
) {

    suspend fun fetchCount(): Int {
        val result = withAuthentication.authenticate(
            AuthenticatedRequest { authToken, _ ->
                val list = userInitRepository.fetchInits(authToken)
                Result.success(list.size)
            }
        )

        // A failure and an empty list both give 0, so callers can't tell them apart.
        return when (result) {
            is Result.Failure -> 0
            is Result.Success -> result.value
        }
    }
}
