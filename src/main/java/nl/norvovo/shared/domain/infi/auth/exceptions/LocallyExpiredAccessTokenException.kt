package nl.norvovo.shared.domain.infi.auth.exceptions

/**
 * Thrown when the access token is expired.
 */
class LocallyExpiredAccessTokenException constructor(
    message: String? = null,
    cause: Throwable? = null,
) : InvalidAccessTokenException(message, cause)
