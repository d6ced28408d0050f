/*
 * Returns the current AuthState, restoring a session from a stored refresh token when the cache
 * holds none.
 */
package app.auth4

import auth2.AuthDisconnected
import auth2.AuthState
import app.auth3.AuthCache
import preferences.PreferencesRepository
import result.Result

class EnsureLoggedInUseCase(
    private val authCache: AuthCache,
    private val preferencesRepository: PreferencesRepository,
    private val logInViaRefresh: AuthSessionRestorer,
) {

    suspend fun execute(): AuthState {
        // Waits for a restore already running in AuthSessionRestorer, so the cache read below sees
        // its outcome rather than an empty cache that would trigger another restore.
        if (AuthSessionRestorer.isMutexLocked()) {
            AuthSessionRestorer.awaitMutexUnlocked()
        }

        // Lookups go in this order: the cached state, then a refresh-token restore that does not
        // auto-select a profile, then AuthDisconnected when no refresh token is stored.
        return this.authCache.getAuthState()
            ?: preferencesRepository.getRefreshToken()
                ?.let {
                    when (val result =
                        this.logInViaRefresh.restoreSession(
                            autoSelectProfile = false,
                            useProfileId = true,
                        )) {
                        // A failed refresh counts as disconnected.
                        is Result.Failure -> AuthDisconnected
                        is Result.Success -> result.value
                    }
                }
            ?: AuthDisconnected
    }
}
