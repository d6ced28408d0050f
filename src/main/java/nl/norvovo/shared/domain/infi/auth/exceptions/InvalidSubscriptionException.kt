/*
 * A subtype of UnrecoverableAuthException, so handlers that catch that base also receive this.
 */
package nl.norvovo.shared.domain.infi.auth.exceptions

class InvalidSubscriptionException constructor(
    message: String? = null,
    cause: Throwable? = null,
) : UnrecoverableAuthException(message, cause)
