/*
 * Turns a StatusCodeError with code 401 into an InvalidAccessTokenException marked expired, and
 * returns every other throwable unchanged.
 */
package app.auth3

import app.error.StatusCodeError
import nl.norvovo.shared.domain.infi.auth.exceptions.InvalidAccessTokenException

/**
 * Maps status code errors to domain auth errors.
 */
class AccessTokenErrorMapper {
    fun mapError(throwable: Throwable): Throwable {
        return when {
            // A 403 StatusCodeError, or any other throwable type, falls to else and comes back as
            // the same instance.
            throwable is StatusCodeError && throwable.code in expiredStatusCodes ->
                InvalidAccessTokenException("expired")
            else -> throwable
        }
    }

    companion object {
        private val expiredStatusCodes = listOf(401)
    }
}
