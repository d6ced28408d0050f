/*
 * Asks UserInitRepository whether contentId is in the customer's watchlist, inside AuthGuard,
 * which supplies the customer id to the retrieve lambda. The answer is wrapped in a Result, and
 * any failed result returns false.
 */
package app.config2

import app.auth4.AuthGuard
import app.auth4.AuthRequestG
import result.Result
import result.getOrElse
import app.userinit.UserInitRepository

class UserInitLoader(
    private val userInitRepository: UserInitRepository,
    private val withAuthentication: AuthGuard,
) {

    /**
     * The retrieve lambda's second argument is ignored.
     */
    suspend fun refreshUserInit(contentId: String): Boolean =
        withAuthentication
            .authenticate(
                AuthRequestG(
                    retrieve = { customerId, _ ->
                        Result.wrap(userInitRepository.isInWatchlist(customerId, contentId))
                    },
                ),
            ).getOrElse { false }
}
