package app.config2

import app.auth4.AuthGuard
import app.auth4.AuthRequestG
import result.getOrElse
import result.map
import app.userinit.UserInitRepository

class UserInitRefresher(
    private val userInitRepository: UserInitRepository,
    private val withAuthentication: AuthGuard,
) {

    /**
     * Same flow as UserInitLoader, but calls the repository's refresh rather than load: the tracked
     * series as the service holds them now, not as a user init kept from before. Any failed result
     * returns false.
     */
    suspend fun refreshUserInit(seriesId: String): Boolean =
        withAuthentication
            .authenticate(
                AuthRequestG(
                    retrieve = { customerId, _ ->
                        userInitRepository.refreshUserInit(customerId, force = true).map { seriesId in it.trackedSeriesIds }
                    },
                ),
            ).getOrElse { false }

    suspend operator fun invoke(seriesId: String): Boolean = refreshUserInit(seriesId)
}
