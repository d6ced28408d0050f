/*
 * Runs an authenticated request with the current bearer token and, when it fails for lack of a
 * usable access token, restores the session once and replays it. executeWithAuth fetches the
 * token, calls the request's block and passes block failures through the error mapper;
 * authenticate then reads that failure to choose between a retry, an early return and passing it
 * on. The trial flag lives in the companion, so every AuthGuard instance reads and clears the same
 * value, and nothing shown sets it back. When the restore fails, an unrecoverable auth error logs
 * the user out and an unrecoverable profile error notifies the listener, in that order.
 */
package app.auth4

import app.auth3.AccessTokenErrorMapper
import auth2.AuthDisconnected
import auth2.AuthState
import result.Result as ApiResult
import result.Result.Companion.failure
import preferences.PreferencesRepository
import session.RestoreProfileFailureListener
import nl.norvovo.shared.domain.infi.auth.exceptions.InvalidAccessTokenException
import nl.norvovo.shared.domain.infi.auth.exceptions.NoAccessTokenException
import nl.norvovo.shared.domain.infi.auth.exceptions.NoRefreshTokenException
import nl.norvovo.shared.domain.infi.auth.exceptions.TrialUserFailureException
import nl.norvovo.shared.domain.infi.auth.exceptions.UnrecoverableAuthException
import nl.norvovo.shared.domain.infi.auth.exceptions.UnrecoverableProfileException

class AuthGuard(
    private val getBearerAccessToken: GetBearerAccessTokenUseCase,
    private val preferencesRepository: PreferencesRepository,
    private val logInViaRefesh: AuthSessionRestorer,
    private val infiAuthErrorMapper: AccessTokenErrorMapper,
    private val logOut: LogOutUseCase,
    private val restoreProfileFailureListener: RestoreProfileFailureListener,
) {
    /**
     * Kept in the companion so the flag is shared across all guards rather than held per instance.
     */
    companion object {
        // Cleared once a stored refresh token has been found while the access token was missing
        private var trialCheckPending = true
    }

    suspend operator fun <T> invoke(authRequest: AuthRequest<T>): ApiResult<T> = authenticate(authRequest)

    /** The series use cases' form: [block] gets the bearer token (a required request). */
    suspend operator fun <T> invoke(block: suspend (String, AuthState) -> ApiResult<T>): ApiResult<T> = authenticate(AuthenticatedRequest(block))

    /**
     * Makes at most one restore and one replay per call: whatever the replay returns, success or
     * failure, goes back to the caller with no further retry.
     */
    suspend fun <T> authenticate(authRequest: AuthRequest<T>): ApiResult<T> {
        val result = executeWithAuth(authRequest)

        if (result is ApiResult.Failure) {
            val retryAuth =
                when (result.error) {
                    // An access token is needed to determine
                    // if we're resuming into a former trial session
                    is NoAccessTokenException ->
                        if (trialCheckPending && preferencesRepository.checkTrialUser() != null) {
                            // The flag is cleared before the restore runs, so a later
                            // missing-token failure skips this branch even if this restore fails.
                            trialCheckPending = false
                            true
                        } else {
                            // Without a pending trial user, optional requests run their block with
                            // a null token and AuthDisconnected, non-trial requests fail with
                            // TrialUserFailureException wrapping the original error, and required
                            // or silent requests return the original failure unchanged.
                            when (authRequest) {
                                is OptionalAuthRequest -> return authRequest.fn(null, AuthDisconnected)

                                is NonTrialAuthRequest ->
                                    return failure(
                                        TrialUserFailureException(
                                            cause = result.error,
                                        ),
                                    )

                                else -> false
                            }
                        }
                    // The access token is invalid and should be refreshed
                    is InvalidAccessTokenException -> true

                    // The exception occurred for another reason
                    else -> false
                }

            // The restore is used only for a pending trial user or an invalid access token; every
            // other error skips straight to returning the first result.
            if (retryAuth) {
                val refreshResult =
                    logInViaRefesh.restoreSession(
                        autoSelectProfile = false,
                        useProfileId = true,
                    )

                if (refreshResult is ApiResult.Failure) {
                    // Disambiguate missing trial user check from regular missing refresh token
                    if (result.error is NoAccessTokenException &&
                        refreshResult.error is NoRefreshTokenException
                    ) {
                        // A missing access token only leads to a retry through the trial branch,
                        // so this case means a trial marker was found but no refresh token was
                        // stored; it returns before any logout or listener call.
                        return failure(
                            IllegalStateException(
                                "NO ACCESS TOKEN + NO REFRESH TOKEN + " +
                                    "WithAuthentication(required = true) IS INDICATIVE OF " +
                                    "A MISSING TRIAL USER CHECK",
                                refreshResult.error,
                            ),
                        )
                    }

                    // Each of the two handlers acts only on its own exception type, so an error
                    // that is neither passes through untouched.
                    handleAuthFailure(refreshResult.error)

                    // Notifies the listener when the profile could not be restored
                    notifyProfileRestoreFailure(refreshResult.error)
                    // The restore failure is returned in place of the original request failure.
                    return refreshResult
                }

                return executeWithAuth(authRequest)
            }
        }

        return result
    }

    private suspend fun <T> executeWithAuth(authRequest: AuthRequest<T>): ApiResult<T> {
        // Silent requests pass false to the token lookup and every other request type passes true.
        val authTypeResult = getBearerAccessToken.execute(authRequest !is SilentAuthRequest)

        if (authTypeResult is ApiResult.Failure) return authTypeResult

        // A failed lookup has already returned above, so the result here is a Success and the cast
        // holds.
        val (token, authType) = (authTypeResult as ApiResult.Success).value
        val factoryResult =
            when (authRequest) {
                is OptionalAuthRequest -> authRequest.fn(token, authType)
                is RequiredAuthRequest -> authRequest.fn(token, authType)
                is NonTrialAuthRequest -> authRequest.fn(token, authType)
                is SilentAuthRequest -> authRequest.fn(token, authType)
            }

        // Only failures from the block go through the mapper, so the exception types authenticate
        // checks for come from the mapper; a failed token lookup is returned unmapped.
        return if (factoryResult is ApiResult.Success) {
            factoryResult
        } else {
            failure(infiAuthErrorMapper.mapError((factoryResult as ApiResult.Failure).error))
        }
    }

    private suspend fun handleAuthFailure(error: Throwable) {
        if (error is UnrecoverableAuthException) {
            logOut.logOut(error)
        }
    }

    private fun notifyProfileRestoreFailure(error: Throwable) {
        if (error is UnrecoverableProfileException) {
            restoreProfileFailureListener.callback?.invoke()
        }
    }
}
