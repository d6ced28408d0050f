package app.config2

import app.auth4.AuthGuard
import app.auth4.AuthRequestG
import result.Result
import result.getOrElse
import app.userinit.UserInitRepository

class UserInitRefresher(
    private val userInitRepository: UserInitRepository,
    private val withAuthentication: AuthGuard,
) {

    /**
     * Same flow as UserInitLoader, but calls the repository's refresh rather than load. Any failed
     * result returns false.
     */
    suspend fun refreshUserInit(seriesId: String): Boolean =
        withAuthentication
            .authenticate(
                AuthRequestG(
                    retrieve = { customerId, _ ->
                        Result.wrap(userInitRepository.isInWatchlist(customerId, seriesId))
                    },
                ),
            ).getOrElse { false }

    suspend operator fun invoke(seriesId: String): Boolean = refreshUserInit(seriesId)
}
