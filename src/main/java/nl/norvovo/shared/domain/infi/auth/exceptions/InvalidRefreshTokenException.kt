/*
 * An open subtype of UnrecoverableAuthException, extended by NoRefreshTokenException, so catching
 * either base catches it.
 */
package nl.norvovo.shared.domain.infi.auth.exceptions

open class InvalidRefreshTokenException constructor(
    message: String? = null,
    cause: Throwable? = null,
) : UnrecoverableAuthException(message, cause)
