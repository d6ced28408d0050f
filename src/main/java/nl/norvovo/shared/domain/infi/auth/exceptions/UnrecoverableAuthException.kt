package nl.norvovo.shared.domain.infi.auth.exceptions

/**
 * General base exception for unrecoverable auth issues.
 */
open class UnrecoverableAuthException constructor(
    message: String? = null,
    cause: Throwable? = null,
) : Exception(message, cause)
