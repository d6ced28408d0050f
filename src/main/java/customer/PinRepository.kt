/*
 * Submits a PIN for validation and reduces the outcome to a boolean result: true when the service
 * accepts it, false when it answers with status 400, and the failure itself for any other error.
 * Non-numeric input is rejected locally before any request is made.
 */
package customer

import api.response.ResponseMapper
import app.content.ApiAppInfo
import app.customer.api.PinService
import app.customer.cache.PinCache
import app.customer.mapping.PinEntityFactory
import app.error.StatusCodeError
import result.Result

class PinRepository(
    private val pinApi: PinService,
    private val responseMapper: ResponseMapper,
    private val apiAppInfo: ApiAppInfo,
    private val pinEntityMapper: PinEntityFactory,
) : PinCache {

    override suspend fun submitPin(authorizationToken: String, pin: String): Result<Boolean> {
        // Only strings that parse as an Int pass, so "0042" and "-1" are accepted, while "12a" and
        // "12345678901" (beyond the Int range) fail without calling the service.
        if (pin.toIntOrNull() == null) {
            return Result.failure(IllegalArgumentException("provided pin $pin is not a number"))
        }

        val pinRequest = pinEntityMapper.createPin(pin)

        val result = Result.suspending {
            pinApi.validatePin(
                authorizationToken,
                apiAppInfo.appKey,
                apiAppInfo.appVersion,
                apiAppInfo.deviceId,
                apiAppInfo.platform,
                apiAppInfo.locale,
                apiAppInfo.deviceCapabilities,
                pinRequest
            )
        }

        // A failed request returns early, so the status-code handling below applies only when a
        // response arrived.
        val response = when (result) {
            is Result.Failure -> return result
            is Result.Success -> result.value
        }

        return when (val mapped = responseMapper.mapUnitResponse(response)) {
            is Result.Failure -> {
                val err = mapped.error
                if (err is StatusCodeError && err.code == 400) {
                    // Returning false when we get a 400 status code since
                    // its a valid case when the user enters a wrong pin
                    Result.success(false)
                } else {
                    mapped
                }
            }
            is Result.Success -> Result.success(true)
        }
    }

}
