/*
 * Singleton auth state with no grant; withCustomer returns it unchanged.
 */
package auth2

object AuthDisconnected : AuthState()
