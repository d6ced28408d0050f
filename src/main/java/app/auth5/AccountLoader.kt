/*
 * Loads an account's chapter list through the auth guard, which supplies the token for the
 * repository call. A failure is returned unchanged, and a success runs the ordering check inside
 * Result.call.
 */
package app.auth5

import app.account.AccountRepository
import app.auth4.AuthGuard
import app.auth4.AuthenticatedRequest
import app.chapter.Chapter
import result.Result

class AccountLoader(
    private val authenticator: AuthGuard,
    private val repository: AccountRepository,
) {
    suspend fun fetchAccount(id: String): Result<List<Chapter>> {
        val result = authenticator.authenticate<List<Chapter>>(AuthenticatedRequest { authToken, _ ->
            repository.loadAccount(authToken, id)
        })

        return when (result) {
            is Result.Failure -> result
            is Result.Success -> Result.call {
                val chapters = result.value
                // chapters are only kept when they are in ascending start time order
                if (chapters.zipWithNext { a, b -> a.startTimeMs < b.startTimeMs }.all { it }) {
                    chapters
                } else {
                    emptyList()
                }
            }
        }
    }
}
