package nl.norvovo.shared.domain.infi.auth.exceptions

/**
 * This exception is thrown when no [profileId] can be found.
 */
class NoProfileIdException constructor(
    message: String? = null,
    cause: Throwable? = null,
) : Exception(message, cause)
