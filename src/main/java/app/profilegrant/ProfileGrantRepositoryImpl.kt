package app.profilegrant

import api.response.ResponseMapper
import app.auth.AuthApi
import app.auth.AuthGrantRepository
import app.content.ApiAppInfo
import app.profile.Profile
import app.profile.mapper.ProfileMapper
import auth2.AuthProfileGrant
import nl.norvovo.shared.domain.infi.auth.exceptions.ProfileIdMismatchException
import result.Result

/**
 * The profile grant at the sign-in service: the account's access token (as a bearer header or bare)
 * is exchanged with grant_type "profile" for a grant on one profile, and the profile is read from
 * the user info that grant's token opens; a user info of another profile is a ProfileIdMismatchException.
 */
class ProfileGrantRepositoryImpl(
    private val authApi: AuthApi,
    private val authGrantRepository: AuthGrantRepository,
    private val responseMapper: ResponseMapper,
    private val profileMapper: ProfileMapper,
    private val apiAppInfo: ApiAppInfo,
) : ProfileGrantRepository {

    override suspend fun fetchAuthProfileGrant(accessToken: String, profileId: String): Result<AuthProfileGrant> =
        when (val payload = Result.callSuspending {
            authApi.requestProfileToken(
                clientId = apiAppInfo.appId,
                clientSecret = apiAppInfo.appSecret,
                platform = apiAppInfo.platform,
                token = accessToken.removePrefix("Bearer "),
                profileId = profileId,
                grantType = "profile",
                scope = "api openid",
            )
        }) {
            is Result.Success -> authGrantRepository.requestProfileGrant(payload.value)
            is Result.Failure -> payload
        }

    override suspend fun fetchAuthProfile(accessToken: String, accountId: String, profileId: String): Result<Profile> =
        when (val payload = Result.callSuspending {
            authApi.getUserInfo(
                authorization = accessToken,
                client_id = apiAppInfo.appId,
                client_secret = apiAppInfo.appSecret,
                redirect_uri = apiAppInfo.redirectUri,
                app_platform = apiAppInfo.platform,
                app_version = apiAppInfo.version,
                deviceId = apiAppInfo.deviceId,
            )
        }) {
            is Result.Failure -> payload
            is Result.Success -> when (val info = responseMapper.map(payload.value)) {
                is Result.Failure -> info
                is Result.Success -> when (val profile = profileMapper.mapAuthUser(info.value, accountId)) {
                    is Result.Success -> if (profile.value.id == profileId) profile else Result.Failure(ProfileIdMismatchException())
                    is Result.Failure -> profile
                }
            }
        }
}
