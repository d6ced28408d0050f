/*
 * Fetches an OAuth device-code session, then trades its device code for a user grant. Both calls
 * go through AuthApi with app details from apiAppInfo and a client id fixed at construction. Each
 * method returns any request Failure at once, so the mappers only see successful payloads.
 * exchangeDeviceCode needs a session such as the one fetchDeviceGrantSession returns, and known
 * error codes come back as distinct exceptions.
 */
package app.auth2

import api.response.ResponseMapper
import app.auth.AuthClientIdMapper
import app.auth.AuthGrantRepository
import app.auth.DeviceGrantMapper
import app.content.ApiAppInfo
import app.error.DetailedError
import result.Result.Companion.callSuspending
import auth2.AuthDeviceGrantSession
import auth2.AuthUserGrant
import app.repository.DeviceGrantRepository
import device.DeviceOsProvider
import network.ApiPayload
import nl.norvovo.shared.data.infi.auth.model.AuthDeviceGrantSessionEntity
import nl.norvovo.shared.domain.infi.auth.exceptions.AuthorizationPendingException
import nl.norvovo.shared.domain.infi.auth.exceptions.ExpiredDeviceCodeException
import nl.norvovo.shared.domain.infi.auth.exceptions.RateLimitExceededException
import app.auth.AuthApi
import result.Result

class DeviceAuthRepository(
    authClientIdMapper: AuthClientIdMapper,
    osDataProvider: DeviceOsProvider,
    private val authApi: AuthApi,
    private val responseMapper: ResponseMapper,
    private val authDeviceGrantSessionMapper: DeviceGrantMapper,
    private val authGrantResponseMapper: AuthGrantRepository,
    private val apiAppInfo: ApiAppInfo,
) : DeviceGrantRepository {

    /**
     * Derived once from the operating system when the repository is built, so both requests send
     * the same client id.
     */
    private val clientId = authClientIdMapper.map(osDataProvider.operatingSystem())

    override suspend fun fetchDeviceGrantSession(): Result<AuthDeviceGrantSession> {
        // A Failure from the request is returned unchanged and ends the method; only a Success
        // value goes on to mapping.
        val response: ApiPayload = when (val result = Result.callSuspending {
            with(apiAppInfo) {
                authApi.requestDeviceCode(
                    platform = platform,
                    deviceType = deviceType,
                    appVersion = appVersion,
                    appVersionCode = appVersionCode,
                    buildVersion = buildVersion,
                    appId = appId,
                    clientId,
                )
            }
        }) {
            is Result.Failure -> return result
            is Result.Success -> result.value
        }
        // The cast assumes the mapped value is an AuthDeviceGrantSessionEntity; any other type
        // throws ClassCastException here rather than yielding a Failure.
        val sessionEntity: AuthDeviceGrantSessionEntity = when (val mapped = responseMapper.mapResponse(response)) {
            is Result.Failure -> return mapped
            is Result.Success -> mapped.value as AuthDeviceGrantSessionEntity
        }
        return authDeviceGrantSessionMapper.map(sessionEntity)
    }

    override suspend fun exchangeDeviceCode(session: AuthDeviceGrantSession): Result<AuthUserGrant> {
        val response: ApiPayload = when (val result = Result.callSuspending {
            with(apiAppInfo) {
                // Sends the standard OAuth device-code grant type with the session's device code;
                // offline_access is the OpenID scope that asks for a refresh token.
                authApi.requestDeviceToken(
                    platform = platform,
                    deviceType = deviceType,
                    appVersion = appVersion,
                    appVersionCode = appVersionCode,
                    buildVersion = buildVersion,
                    appId = appId,
                    deviceCode = session.deviceCode,
                    grantType = "urn:ietf:params:oauth:grant-type:device_code",
                    scope = "api openid offline_access",
                    clientId = clientId,
                )
            }
        }) {
            is Result.Failure -> return result
            is Result.Success -> result.value
        }
        // Mapper failures go through mapDeviceError, so an error typed "slow_down" becomes a
        // RateLimitExceededException failure; a success is rewrapped with Result.success.
        return when (val grant = authGrantResponseMapper.requestUserGrant(response)) {
            is Result.Failure -> mapDeviceError(grant)
            is Result.Success -> Result.success(grant.value)
        }
    }

    // Turns known OAuth device-flow error codes into domain exceptions; other failures pass through unchanged.
    private fun mapDeviceError(failure: Result.Failure): Result.Failure {
        val error = failure.error
        // Only a DetailedError carries a type to match; any other error, or an unknown type,
        // yields null and the elvis below returns the original failure.
        return if (error is DetailedError) {
            when (error.type) {
                "authorization_pending" -> AuthorizationPendingException(cause = error)
                "slow_down" -> RateLimitExceededException(cause = error)
                "expired_token" -> ExpiredDeviceCodeException(cause = error)
                else -> null
            }?.let { Result.failure(it) }
        } else {
            null
        } ?: failure
    }
}
