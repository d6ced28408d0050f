package app.auth4

import auth2.AuthState
import result.ApiResult

class RequiredAuthRequest(
    val fn: suspend (String?, AuthState) -> ApiResult<AuthState>,
) : AuthRequest
