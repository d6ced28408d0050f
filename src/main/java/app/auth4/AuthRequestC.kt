package app.auth4

import auth2.AuthCustomerGrant
import result.Result as ApiResult

/**
 * A [SilentAuthRequest]: AuthGuard runs it with the account's token, never a profile's (a profile
 * grant is asked for with the account's token), and hands the call the customer grant it found.
 */
class AuthRequestC<T>(
    function: suspend (String, AuthCustomerGrant) -> ApiResult<T>,
) : SilentAuthRequest<T>({ token, authState -> function(requireNotNull(token), authState as AuthCustomerGrant) })
