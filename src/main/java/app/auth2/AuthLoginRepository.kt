/*
 * Signs a user in with a username and password through the "password" grant, then turns the token
 * response into a user grant. login runs requestUserToken inside Result.callSuspending and returns
 * a Failure from that step as it is. On success it passes the payload to requestUserGrant and
 * sends a failed grant through mapLoginError. mapLoginError turns two known "invalid_grant"
 * descriptions into domain exceptions and returns every other failure unchanged. The client id is
 * worked out once, from the device OS, when the repository is built.
 */
package app.auth2

import app.auth.AuthApi
import app.auth.AuthClientIdMapper
import app.auth.AuthGrantRepository
import app.content.ApiAppInfo
import app.error.DetailedError
import app.repository.PasswordGrantRepository
import auth2.AuthUserGrant
import auth2.Credentials
import device.DeviceOsProvider
import result.Result
import nl.norvovo.shared.domain.infi.auth.exceptions.InvalidCredentialsException
import nl.norvovo.shared.domain.infi.auth.exceptions.RateLimitExceededException

class AuthLoginRepository(
    authClientIdMapper: AuthClientIdMapper,
    osDataProvider: DeviceOsProvider,
    private val authApi: AuthApi,
    private val authGrantResponseMapper: AuthGrantRepository,
    private val apiAppInfo: ApiAppInfo,
) : PasswordGrantRepository {
    /**
     * Computed once in the constructor, so later calls to login reuse this value without asking
     * osDataProvider again; it is sent as x_dotcom_client_id.
     */
    private val clientId = authClientIdMapper.map(osDataProvider.operatingSystem())

    override suspend fun login(credentials: Credentials): Result<AuthUserGrant> {
        val payload = Result.callSuspending {
            authApi.requestUserToken(
                client_id = this.apiAppInfo.appId,
                client_secret = this.apiAppInfo.appSecret,
                redirect_uri = this.apiAppInfo.redirectUri,
                app_platform = this.apiAppInfo.platform,
                app_version = this.apiAppInfo.version,
                deviceId = this.apiAppInfo.deviceId,
                username = credentials.username,
                password = credentials.password,
                grant_type = "password",
                scope = "api openid offline_access",
                x_dotcom_client_id = clientId
            )
        }
        // A failed token request is returned without going through mapLoginError, so only failures
        // from requestUserGrant can become InvalidCredentialsException or
        // RateLimitExceededException.
        return when(payload) {
            is Result.Success -> {
                val grant = authGrantResponseMapper.requestUserGrant(payload.value)
                when(grant) {
                    is Result.Success -> Result.Success(grant.value)
                    is Result.Failure -> mapLoginError(grant)
                }
            }
            is Result.Failure -> payload
        }
    }

    /**
     * Example: a DetailedError with type "invalid_grant" and description
     * "invalid_username_or_password" becomes a new Failure holding InvalidCredentialsException,
     * with the original error as its cause. Type "invalid_grant" with any other description, a
     * different type, or an exception that is not a DetailedError all return `from` itself.
     */
    private fun mapLoginError(from: Result.Failure): Result.Failure {
        return when(val rawError = from.exception) {
            is DetailedError -> if(rawError.type == "invalid_grant") when(rawError.description) {
                "invalid_username_or_password" -> Result.Failure(
                    InvalidCredentialsException(
                        cause = rawError
                    )
                )
                "too_many_login_attempts_too_quickly" -> Result.Failure(
                    RateLimitExceededException(
                        cause = rawError
                    )
                )
                else -> from
            } else {
                from
            }
            else -> from
        }
    }
}
