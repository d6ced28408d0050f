package nl.norvovo.shared.domain.infi.auth.exceptions

/**
 * Thrown when no access token was found.
 */
class NoAccessTokenException constructor(
    message: String? = null,
    cause: Throwable? = null,
) : InvalidAccessTokenException(message, cause)
