/*
 * Sealed root of the auth states; withCustomer swaps in a customer and keeps the grants, and the
 * flags test which kind of state this is.
 */
package auth2

import domain.customer.Customer

sealed class AuthState {
    /**
     * AuthProfile must be matched before AuthCustomerGrant because it is a subclass; otherwise it
     * would turn into a plain grant and lose its profile.
     */
    fun withCustomer(customer: Customer) = when (this) {
        is AuthProfile -> copy(customer = customer)
        is AuthCustomerGrant -> AuthCustomerGrant(customer, authUserGrant)
        AuthDisconnected -> this
    }

    /**
     * Also true for AuthProfile.
     */
    val isCustomerGrant
        get() = this is AuthCustomerGrant

    val isDisconnected
        get() = this is AuthDisconnected

    /**
     * The property getter already compiles to isDisconnected(), so this function needs another JVM
     * name.
     */
    @JvmName("isDisconnectedCall")
    fun isDisconnected(): Boolean = isDisconnected
}
