/*
 * An Exception whose message and cause both default to null when omitted.
 */
package nl.norvovo.shared.domain.infi.auth.exceptions

class InvalidCredentialsException constructor(
    message: String? = null,
    cause: Throwable? = null,
) : Exception(message, cause)
