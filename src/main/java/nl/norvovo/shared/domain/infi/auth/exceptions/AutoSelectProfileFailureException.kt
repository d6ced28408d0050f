package nl.norvovo.shared.domain.infi.auth.exceptions

/**
 * Thrown when a profile could not be selected automatically.
 */
class AutoSelectProfileFailureException constructor(
    message: String? = null,
    cause: Throwable? = null,
) : Exception(message, cause)
