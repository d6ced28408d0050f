package app.customer

import app.auth4.AuthGuard
import app.auth4.AuthRequestB
import repository.PinCache
import result.Result

class CustomerPinUpdater(
    private val customerPinRepository: PinCache,
    private val withAuthentication: AuthGuard
) {
    /**
     * The pin is saved with the guard's token. The grant is ignored and the guard's result is
     * returned.
     */
    suspend fun updatePin(pin: String): Result<*> = withAuthentication.invoke(
        AuthRequestB(
            function = { token, _ ->
                customerPinRepository.savePin(token, pin)
            }
        )
    )
}
