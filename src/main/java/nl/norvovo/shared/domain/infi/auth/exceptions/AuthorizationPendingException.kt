/*
 * A plain Exception whose message and cause both default to null.
 */
package nl.norvovo.shared.domain.infi.auth.exceptions

class AuthorizationPendingException constructor(
    message: String? = null,
    cause: Throwable? = null,
) : Exception(message, cause)
