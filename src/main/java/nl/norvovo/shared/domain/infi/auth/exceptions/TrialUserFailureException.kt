package nl.norvovo.shared.domain.infi.auth.exceptions

/**
 * Thrown when the trial user check fails.
 */
class TrialUserFailureException constructor(
    message: String? = null,
    cause: Throwable? = null,
) : Exception(message, cause)
