package app.customer.cache

import result.Result

/**
 * Checks a customer's parental-control PIN at the service: true for the right PIN, false for a wrong
 * one (the repository behind it is customer.PinRepository).
 */
interface PinCache {
    suspend fun submitPin(authorizationToken: String, pin: String): Result<Boolean>
}
