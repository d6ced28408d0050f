package app.auth3

import auth2.AuthCustomerGrant
import auth2.AuthDisconnected
import auth2.AuthProfile
import auth2.AuthState

/**
 * The signed-in state of this process: disconnected, a customer grant, or a customer grant with a
 * chosen profile ([AuthProfile]). The refresh token that outlives the process is kept by the
 * preferences repository, not here.
 */
class AuthCache {

    @Volatile
    private var state: AuthState = AuthDisconnected

    /** The cached grant; null while disconnected (nothing cached). */
    fun getAuthState(): AuthState? = state.takeUnless { it == AuthDisconnected }

    fun getAuthCustomerGrant(): AuthCustomerGrant? = state as? AuthCustomerGrant

    fun getAuthProfile(): AuthProfile? = state as? AuthProfile

    fun store(authState: AuthState) {
        state = authState
    }

    fun setAuthCustomerGrant(grant: AuthCustomerGrant?) {
        state = grant ?: AuthDisconnected
    }
}
