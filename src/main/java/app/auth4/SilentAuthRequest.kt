package app.auth4

import auth2.AuthState
import result.ApiResult

class SilentAuthRequest(
    val fn: suspend (token: String?, authType: AuthState) -> ApiResult<AuthState>,
) : AuthRequest
