/*
 * Asks the token lookup with false; otherwise authenticate treats it like a required request.
 */
package app.auth4

import auth2.AuthState
import result.ApiResult

open class SilentAuthRequest<T>(
    val fn: suspend (token: String?, authType: AuthState) -> ApiResult<T>,
) : AuthRequest<T>
