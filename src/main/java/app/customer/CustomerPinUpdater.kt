/*
 * Submits a new customer PIN through the authentication guard, whose lambda receives a token that
 * is passed with the PIN to the PIN cache.
 */
package app.customer

import app.auth4.AuthGuard
import app.auth4.AuthRequestB
import app.customer.cache.PinCache
import result.Result

class CustomerPinUpdater(
    private val customerPinRepository: PinCache,
    private val withAuthentication: AuthGuard
) {
    suspend fun updatePin(pin: String): Result<Boolean> = withAuthentication.invoke(
        AuthRequestB(
            function = { token, _ ->
                customerPinRepository.submitPin(token, pin)
            }
        )
    )
}
