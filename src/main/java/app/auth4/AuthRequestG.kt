package app.auth4

import auth2.AuthState
import result.ApiResult

/**
 * A [RequiredAuthRequest] whose call takes the bearer token as a non-null String: AuthGuard only
 * runs it once a token was found.
 */
class AuthRequestG<T>(
    retrieve: suspend (String, AuthState) -> ApiResult<T>,
) : RequiredAuthRequest<T>({ token, authState -> retrieve(requireNotNull(token), authState) })
