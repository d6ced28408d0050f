/*
 * Restores an authenticated session by trading the stored refresh token for a new user grant,
 * authorizing it into a customer grant, then restoring a saved profile, auto-selecting one, or
 * returning the grant as is. A mutex in the companion object runs restores one at a time across
 * every instance, and other code can check it with isMutexLocked or wait on awaitMutexUnlocked.
 * The access token cached before the lock is compared with the cache after the lock. If another
 * restore replaced the grant in the meantime, that grant is reused and no second refresh is made.
 */
package app.auth4

import app.auth3.BearerTokenFormatter
import app.auth3.AuthCache
import preferences.PreferencesRepository
import auth.repository.RefreshTokenRepository
import result.Result
import result.flatMapSuspend
import result.getOrNull
import result.map
import result.mapError
import result.recoverCatching
import app.util.isNetworkError
import app.util.onErrorSuspend
import auth2.AuthCustomerGrant
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import nl.norvovo.shared.domain.infi.auth.exceptions.UnrecoverableProfileException

class AuthSessionRestorer(
    private val authRefreshTokenRepository: RefreshTokenRepository,
    private val continueAuthGrant: SubscriptionAuthorizer,
    private val continueAuthGrantAutoSelectProfile: AutoSelectProfileUseCase,
    private val continueAuthGrantForProfile: ContinueAuthGrantForProfile,
    private val bearerAccessTokenMapper: BearerTokenFormatter,
    private val getRefreshToken: GetRefreshTokenUseCase,
    private val getProfileId: GetProfileIdUseCase,
    private val preferencesRepository: PreferencesRepository,
    private val authCache: AuthCache
) {

    /**
     * Restarts/reauthorizes [AuthCustomerGrant] and selects a profile when requested.
     * Auto selects a profile when [autoSelectProfile] is true and no saved profile id is used.
     *
     * @param [autoSelectProfile] boolean that indicates to auto select a profile.
     *
     * @param [useProfileId] boolean that indicates to get selected profile id from [getProfileId]
     * and use it to restore the proper user profile on the service that generates [AuthCustomerGrant].
     */
    internal suspend fun restoreSession(
        autoSelectProfile: Boolean,
        useProfileId: Boolean
    ): Result<AuthCustomerGrant> {
        // Read before taking the lock, so a change made by a restore that held the lock while this
        // call waited can be detected below.
        val authUserGrantOld = authCache.getAuthCustomerGrant()?.authUserGrant?.accessToken

        // The return inside withLock still releases the lock when the block exits, whether it
        // succeeds or fails.
        mutex.withLock {
            // Every step is chained with flatMapSuspend, so a failure while reading the refresh
            // token, refreshing or authorizing ends the chain and is returned unchanged.
            return getRefreshToken.execute()
                .flatMapSuspend { refreshToken ->
                    val profileIdSaved = if (useProfileId) getProfileId.execute().getOrNull() else null

                    val customerGrant = authCache.getAuthCustomerGrant()

                    // Example: the old token was A and the cache now holds B, so the cached grant
                    // is returned with no refresh; if the cache is now empty but A was set, the
                    // call fails with "no auth user"; if both are null, they match and a refresh
                    // is made.
                    if (authUserGrantOld != customerGrant?.authUserGrant?.accessToken) {
                        // the cached grant changed while waiting for the lock
                        customerGrant?.let { Result.success(it) }
                            ?: Result.failure(IllegalStateException("no auth user"))
                    } else {
                        authRefreshTokenRepository.refreshToken(refreshToken)
                            .flatMapSuspend { authUserGrant ->
                                continueAuthGrant.authorize(authUserGrant)
                            }.flatMapSuspend { authCustomerGrant ->
                                val accessToken = bearerAccessTokenMapper.toBearerHeader(
                                    authCustomerGrant.authUserGrant.accessToken
                                )

                                // A saved profile id wins over autoSelectProfile; it is null when
                                // useProfileId is false or getProfileId failed.
                                when {
                                    profileIdSaved != null -> {
                                        continueAuthGrantForProfile.execute(
                                            accessToken,
                                            authCustomerGrant,
                                            profileIdSaved
                                        ).onErrorSuspend {
                                        }.mapError { throwable ->
                                            if (throwable.isNetworkError()) {
                                                // Network errors are passed on unchanged; every
                                                // other failure is wrapped in
                                                // UnrecoverableProfileException, which carries the
                                                // fresh customer grant and the profile id in its
                                                // message.
                                                throwable
                                            } else {
                                                UnrecoverableProfileException(
                                                    authUser = authCustomerGrant,
                                                    message = "restore profile $profileIdSaved failed",
                                                    cause = throwable
                                                )
                                            }
                                        }.mapError { throwable ->
                                            if (throwable.isNetworkError() || throwable is UnrecoverableProfileException) {
                                                // Exceptions that are already
                                                // UnrecoverableProfileException, and network errors,
                                                // are kept as they are, so no exception is wrapped
                                                // twice.
                                                throwable
                                            } else {
                                                UnrecoverableProfileException(
                                                    authUser = authCustomerGrant,
                                                    message = "restore profile $profileIdSaved failed",
                                                    cause = throwable
                                                )
                                            }
                                        }
                                    }

                                    // recoverCatching turns a failed auto-selection into success
                                    // with the customer grant that has no profile, so this branch
                                    // does not fail the restore.
                                    autoSelectProfile -> continueAuthGrantAutoSelectProfile.execute(
                                        accessToken,
                                        authCustomerGrant
                                    ).map {
                                        it
                                    }.recoverCatching {
                                        authCustomerGrant
                                    }

                                    else -> Result.success(authCustomerGrant)
                                }
                            }
                    }
                }
        }
    }

    companion object {
        /**
         * Created unlocked, and shared by all instances because it lives in the companion object.
         */
        private val mutex = Mutex(false)

        /**
         * Only a snapshot: the lock can be taken or released right after this returns.
         */
        fun isMutexLocked(): Boolean = mutex.isLocked

        /**
         * Suspends until no restore holds the shared lock.
         */
        suspend fun awaitMutexUnlocked() = mutex.withLock { }
    }
}
