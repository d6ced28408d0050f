package nl.norvovo.shared.domain.infi.auth.exceptions

/**
 * This exception is thrown when a [profileId] mismatches.
 */
class ProfileIdMismatchException constructor(
    message: String? = null,
    cause: Throwable? = null,
) : Exception(message, cause)
