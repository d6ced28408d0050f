/*
 * Auth state holding a user grant and an optional customer; it is open so AuthProfile can extend
 * it.
 */
package auth2

import domain.customer.Customer

open class AuthCustomerGrant(
    open val customer: Customer?,
    open val authUserGrant: AuthUserGrant
) : AuthState()
