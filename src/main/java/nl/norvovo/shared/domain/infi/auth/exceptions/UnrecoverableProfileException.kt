/*
 * An Exception that carries the AuthCustomerGrant, with message and cause required but allowed to
 * be null.
 */
package nl.norvovo.shared.domain.infi.auth.exceptions

import auth2.AuthCustomerGrant

class UnrecoverableProfileException constructor(

    val authUser: AuthCustomerGrant,
    message: String?,
    cause: Throwable?,
) : Exception(message, cause)
