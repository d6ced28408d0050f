/*
 * Fetches the signed-in user's profile and exchanges a refresh token for a profile grant.
 * fetchProfile runs getUserInfo through retryWithCaching, under the key "CurrentSelectedProfile"
 * with profileCacheDataRepository as the cache. It maps the response with responseMapper and then
 * profileMapper.mapAuthUser, and finally checks the mapped profile against profileId.
 * refreshProfileToken calls requestProfileToken with the "profile" grant type and hands a
 * successful response to requestProfileGrant. Both methods read the app details from apiAppInfo on
 * every call, while clientId is fixed when the repository is built.
 */
package app.auth2

import app.auth.AuthApi
import app.auth.AuthClientIdMapper
import app.auth.AuthGrantRepository
import app.content.ApiAppInfo
import app.extensions.SuspendCalls.callSuspending
import app.os.OsDataProvider
import app.profile.Profile
import app.profile.mapper.ProfileMapper
import api.response.ResponseMapper
import app.store.RetryWithCaching
import nl.norvovo.shared.data.infi.profile.repository.SelectedProfileCacheDataRepository
import nl.norvovo.shared.domain.infi.auth.exceptions.ProfileIdMismatchException

class ProfileRepository(
    authClientIdMapper: AuthClientIdMapper,
    osDataProvider: OsDataProvider,
    private val authApi: AuthApi,
    private val authGrantResponseMapper: AuthGrantRepository,
    private val responseMapper: ResponseMapper,
    private val profileMapper: ProfileMapper,
    private val apiAppInfo: ApiAppInfo,
    private val retryWithCaching: RetryWithCaching,
    private val profileCacheDataRepository: SelectedProfileCacheDataRepository,
): ProfileGrantRepository {

    /**
     * Computed once at construction; only refreshProfileToken sends it, and getUserInfo is called
     * without it.
     */
    private val clientId = authClientIdMapper.map(osDataProvider.getOsData())
    override suspend fun fetchProfile(
        accessToken: String,
        accountId: String,
        profileId: String,
    ): Result<Profile> {
        // There are two Result layers: the outer one comes from callSuspending and the inner one
        // from the mapping inside the block. The following let unwraps both, so a failure at
        // either layer is returned as it is.
        return Result.callSuspending {
            retryWithCaching.retry(
                key = "CurrentSelectedProfile",
                cache = profileCacheDataRepository,
                0,
            ) {
                // accessToken is passed unchanged as the authorization value; accountId is used
                // only as the id given to mapAuthUser.
                authApi.getUserInfo(
                    authorization = accessToken,
                    client_id = this.apiAppInfo.appId,
                    client_secret = this.apiAppInfo.appSecret,
                    redirect_uri = this.apiAppInfo.redirectUri,
                    app_platform = this.apiAppInfo.platform,
                    app_version = this.apiAppInfo.version,
                    deviceId = this.apiAppInfo.deviceId
                ).let(responseMapper::map).let {
                    when(it) {
                        is Result.Failure -> it
                        is Result.Success -> profileMapper.mapAuthUser(it.value, id = accountId)
                    }
                }
            }
        }.let { outer ->
            when(outer) {
                is Result.Failure -> outer
                is Result.Success -> outer.value.let {
                    when(it) {
                        is Result.Failure -> it
                        is Result.Success -> with(it.value) {
                            // A fetch that succeeds can still fail here. Example: with profileId
                            // "a" and a mapped displayName of "b", the result is
                            // Failure(ProfileIdMismatchException). Only an exact match returns the
                            // profile.
                            if(it.value.displayName != profileId) {
                                Result.Failure(
                                    ProfileIdMismatchException()
                                )
                            } else {
                                Result.Success(it.value)
                            }
                        }
                    }
                }
            }
        }
    }

    override suspend fun refreshProfileToken(
        accountId: String,
        refreshToken: String
    ): Result<AuthProfileGrant> {
        val response = Result.callSuspending {
            authApi.requestProfileToken(
                userRefreshToken = accountId,
                client_id = this.apiAppInfo.appId,
                client_secret = this.apiAppInfo.appSecret,
                redirect_uri = this.apiAppInfo.redirectUri,
                app_platform = this.apiAppInfo.platform,
                app_version = this.apiAppInfo.version,
                deviceId = this.apiAppInfo.deviceId,
                refresh_token = refreshToken,
                grant_type = "profile",
                scope = "api openid",
                x_dotcom_client_id = clientId
            )
        }.let {
            when (it) {
                is Result.Success -> {
                    authGrantResponseMapper.requestProfileGrant(
                        it.value
                    )
                }
                is Result.Failure -> {
                    // This non-local return leaves refreshProfileToken at once, so response only
                    // ever holds the result of requestProfileGrant.
                    return it
                }
            }
        }
        // A successful grant is wrapped again in a new Success, and a failure goes through
        // keepError.
        return when(response) {
            is Result.Success -> Result.Success(response.value)
            is Result.Failure -> {
                keepError(response)
            }
        }
    }


    /**
     * Returns its argument unchanged, so a failed profile grant reaches the caller exactly as
     * requestProfileGrant produced it.
     */
    private fun keepError(from: Result.Failure): Result.Failure {
        return from
    }

}
