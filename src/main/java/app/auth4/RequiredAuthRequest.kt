/*
 * On a missing access token with no trial check to run, authenticate returns the original failure.
 */
package app.auth4

import auth2.AuthState
import result.ApiResult

open class RequiredAuthRequest<T>(
    val fn: suspend (String?, AuthState) -> ApiResult<T>,
) : AuthRequest<T>
