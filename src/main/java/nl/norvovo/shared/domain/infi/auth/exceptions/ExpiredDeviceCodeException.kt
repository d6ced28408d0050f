/*
 * An Exception with an optional message and cause, passed straight to Exception.
 */
package nl.norvovo.shared.domain.infi.auth.exceptions

class ExpiredDeviceCodeException constructor(
    message: String? = null,
    cause: Throwable? = null,
) : Exception(message, cause)
