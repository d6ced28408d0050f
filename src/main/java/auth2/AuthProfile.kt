/*
 * Auth state that adds a profile and its own grant to the customer grant; withCustomer updates it
 * through copy, so the profile fields are kept.
 */
package auth2

import app.profile.Profile
import domain.customer.Customer

data class AuthProfile(
    override val customer: Customer?,
    override val authUserGrant: AuthUserGrant,
    val profile: Profile,
    val authProfileGrant: AuthProfileGrant
) : AuthCustomerGrant(customer, authUserGrant)
