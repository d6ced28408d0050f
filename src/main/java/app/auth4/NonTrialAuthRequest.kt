package app.auth4

import auth2.AuthState
import result.ApiResult

class NonTrialAuthRequest(
    val fn: suspend (String?, AuthState) -> ApiResult<AuthState>,
) : AuthRequest
