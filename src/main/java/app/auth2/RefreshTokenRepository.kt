/*
 * Refreshes a user's auth grant by sending the stored refresh token, with the app's identity
 * fields, to the token endpoint. The response then goes to the grant mapper to become an
 * AuthUserGrant. A failed request returns before mapping. Of the mapping errors, only a
 * DetailedError of type "invalid_grant" becomes an InvalidRefreshTokenException.
 */
package app.auth2

import app.auth.AuthApi
import api.response.ResponseMapper
import app.auth.AuthClientIdMapper
import app.auth.AuthGrantRepository
import app.content.ApiAppInfo
import app.error.DetailedError
import result.Result.Companion.callSuspending
import device.DeviceOsProvider
import result.Result
import auth.repository.RefreshTokenRepository
import auth2.AuthUserGrant
import nl.norvovo.shared.domain.infi.auth.exceptions.InvalidRefreshTokenException

@Suppress(
    "LongParameterList",
)
internal class RefreshTokenRepositoryImpl(
    authClientIdMapper: AuthClientIdMapper,
    osDataProvider: DeviceOsProvider,
    private val authApi: AuthApi,
    private val authGrantResponseMapper: AuthGrantRepository,
    private val responseMapper: ResponseMapper,
    private val apiAppInfo: ApiAppInfo,
) : RefreshTokenRepository {
    /**
     * Derived once at construction from the device OS, so every refresh sends the same value as
     * clientVersion.
     */
    private val clientId = authClientIdMapper.map(osDataProvider.operatingSystem())

    override suspend fun refreshToken(refreshToken: String): Result<AuthUserGrant> {
        val tokenResult = Result.callSuspending {
            authApi.requestToken(
                clientId = apiAppInfo.id,
                clientSecret = apiAppInfo.secret,
                redirectUri = apiAppInfo.redirectUri,
                tenant = apiAppInfo.tenant,
                environment = apiAppInfo.environment,
                platform = apiAppInfo.platform,
                grantType = "refresh_token",
                scope = "api openid offline_access",
                clientVersion = clientId,
                refreshToken = refreshToken,
            )
        }
        // A failed request is returned unchanged and mapping is skipped.
        val response = when (tokenResult) {
            is Result.Failure -> return tokenResult
            is Result.Success -> tokenResult.value
        }
        return when (val grantResult = authGrantResponseMapper.requestUserGrant(response)) {
            is Result.Failure -> {
                val error = grantResult.error
                // The server rejects an expired or revoked refresh token with "invalid_grant"
                if (error is DetailedError && error.type == "invalid_grant") {
                    // The original error is kept as the cause; any other error, including other
                    // DetailedError types, passes through as the unchanged grant result.
                    Result.failure(InvalidRefreshTokenException(cause = error))
                } else {
                    grantResult
                }
            }
            is Result.Success -> Result.success(grantResult.value)
        }
    }
}
