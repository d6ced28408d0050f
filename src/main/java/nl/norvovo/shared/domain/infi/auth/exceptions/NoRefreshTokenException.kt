package nl.norvovo.shared.domain.infi.auth.exceptions

/**
 * Thrown when no refresh token was found.
 */
class NoRefreshTokenException constructor(
    message: String? = null,
    cause: Throwable? = null,
) : InvalidRefreshTokenException(message, cause)
