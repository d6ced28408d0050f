/*
 * Reports whether the current auth state counts as authenticated, and only a customer grant does.
 */
package app.profile3

import auth2.AuthCustomerGrant
import auth2.AuthDisconnected
import auth2.AuthProfile
import app.auth4.EnsureLoggedInUseCase

class CheckAuthenticated(
    private val getAuthState: EnsureLoggedInUseCase
) {
    suspend fun isAuthenticated(): Boolean {
        val currentAuthState = getAuthState.execute()
        // This when has no else branch, so any new auth state subtype must be handled here before
        // the code compiles.
        return when (currentAuthState) {
            is AuthProfile -> false
            is AuthCustomerGrant -> true
            is AuthDisconnected -> false
        }
    }
}
