/*
 * An open base exception that the locally-expired and no-access-token exceptions extend, so one
 * catch handles both.
 */
package nl.norvovo.shared.domain.infi.auth.exceptions

open class InvalidAccessTokenException constructor(
    message: String? = null,
    cause: Throwable? = null,
) : Exception(message, cause)
