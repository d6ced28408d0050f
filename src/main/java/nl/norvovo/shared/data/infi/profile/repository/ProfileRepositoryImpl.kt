/*
 * Implements profile operations for an account by calling ProfileApi with the app and device
 * details from ApiAppInfo, then turning each raw response into a Result through
 * ProfileResponseHandler. Each remote call runs inside Result.callSuspending, so every method
 * handles two layers: an outer Failure from that wrapper, and an inner Failure decoded from the
 * response, which mapProfileException converts into a specific profile exception. The profile list
 * goes through retryWithCaching under a fixed key backed by profilesCacheDataRepository. A
 * successful selection is stored in a separate cache that getSelectedProfile reads back, and the
 * two clear methods empty those caches independently.
 */
package nl.norvovo.shared.data.infi.profile.repository

import app.api.ProfileApi
import app.content.ApiAppInfo
import app.store.RetryWithCaching
import app.profile.ProfileRepository
import app.error.ErrorDetails
import logging.Logger
import app.profile.mapper.ProfileMapper
import app.profile.mapper.ProfileResponseHandler
import nl.norvovo.shared.domain.infi.profile.exceptions.DisplayNameTooShortException
import nl.norvovo.shared.domain.infi.profile.exceptions.GeneralProfileException
import nl.norvovo.shared.domain.infi.profile.exceptions.IdNotMatchingBodyException
import nl.norvovo.shared.domain.infi.profile.exceptions.ProfileException
import nl.norvovo.shared.domain.infi.profile.exceptions.ProfileLimitReachedException
import nl.norvovo.shared.domain.infi.profile.exceptions.ProfileNotFoundException
import nl.norvovo.shared.domain.infi.profile.exceptions.ResultsInZeroActiveAdultProfilesException
import app.profile.Profile
import app.profile.ProfileType
import result.Result

/**
 * The two caches are separate stores, so clearing one leaves the other untouched.
 */
internal class ProfileRepositoryImpl(
    private val profileApi: ProfileApi,
    private val profileMapper: ProfileMapper,
    private val profileResponseMapper: ProfileResponseHandler,
    private val apiAppInfo: ApiAppInfo,
    private val retryWithCaching: RetryWithCaching,
    private val profilesCacheDataRepository: ProfilesCacheDataRepository,
    private val selectedProfileCacheRepository: ProfileCacheProvider
) : ProfileRepository {
    /**
     * execute yields whatever mapProfilesResponse produced, so response.value is itself a Result
     * and the when below unwraps two levels.
     */
    override suspend fun getProfiles(accountId: String): Result<List<Profile>> {
        val response = Result.callSuspending {
            retryWithCaching.execute(
                cacheKey = PROFILES_CACHE_KEY,
                cacheDataRepository = profilesCacheDataRepository,
                0,
                apiCall = {
                    profileResponseMapper.mapProfilesResponse(
                        profileApi.getProfiles(
                            accountId,
                            apiAppInfo.appVersion,
                            apiAppInfo.deviceId,
                            apiAppInfo.deviceModel,
                            apiAppInfo.osVersion,
                            apiAppInfo.locale,
                            apiAppInfo.platform
                        )
                    )
                })
        }
        // An outer Failure from callSuspending is returned as is and skips mapProfileException;
        // only an inner Failure from the response mapper gets the specific profile exceptions.
        return when (response) {
            is Result.Failure -> response
            is Result.Success -> when (val data = response.value) {
                is Result.Failure -> mapProfileException(data)
                is Result.Success -> Result.success(data.value)
            }
        }
    }

    override suspend fun getSelectedProfile(): Profile? {
        // Reads what selectProfile last stored under the shared key and casts it to Profile?, so
        // it reflects the last successful selection even if a later selectProfile call failed.
        return selectedProfileCacheRepository.get(CURRENT_SELECTED_PROFILE_KEY) as Profile?
    }

    override fun clearProfilesCache() {
        // Clears the store that getProfiles hands to retryWithCaching as its cacheDataRepository.
        profilesCacheDataRepository.clear()
    }

    override fun clearSelectedProfile() {
        // Clears the provider as a whole rather than removing only CURRENT_SELECTED_PROFILE_KEY.
        selectedProfileCacheRepository.clear()
    }

    /**
     * Unlike getProfiles, this and the other write calls go straight to profileApi and are not
     * routed through retryWithCaching.
     */
    override suspend fun selectProfile(accountId: String, profileId: String): Result<Profile> {
        val response = Result.callSuspending {
            profileApi.selectProfile(
                accountId,
                apiAppInfo.appVersion,
                apiAppInfo.deviceId,
                apiAppInfo.deviceModel,
                apiAppInfo.osVersion,
                apiAppInfo.locale,
                apiAppInfo.platform,
                profileId
            )
        }
        // The cache is written only on the inner Success branch, so a failed selection leaves the
        // previously selected profile in place.
        return when (response) {
            is Result.Failure -> response
            is Result.Success -> when (val data = profileResponseMapper.mapProfileResponse(response.value)) {
                is Result.Failure -> mapProfileException(data)
                // The selected profile is kept, for getSelectedProfile.
                is Result.Success -> Result.success(data.value).also { selectedProfileCacheRepository.put(CURRENT_SELECTED_PROFILE_KEY, data.value) }
            }
        }
    }

    override suspend fun editProfile(
        accountId: String,
        displayName: String?,
        profileId: String,
        type: String?
    ): Result<Profile> {
        // A null displayName is sent as an empty string, and copy then replaces the entity's type
        // with the argument, including when it is null.
        val newProfile = profileMapper.newProfileEntityWithId(
            profileId = profileId,
            userId = accountId,
            displayName = displayName.orEmpty()
        ).copy(type = type)
        val response = Result.callSuspending {
            profileApi.editProfile(
                accountId,
                apiAppInfo.appVersion,
                apiAppInfo.deviceId,
                apiAppInfo.deviceModel,
                apiAppInfo.osVersion,
                apiAppInfo.locale,
                apiAppInfo.platform,
                profileId,
                newProfile
            )
        }
        // Same two-level handling as the other calls; on success the caller gets the profile
        // decoded from the server's response, not the newProfile that was sent.
        return when (response) {
            is Result.Failure -> response
            is Result.Success -> when (val data = profileResponseMapper.mapProfileResponse(response.value)) {
                is Result.Failure -> mapProfileException(data)
                is Result.Success -> Result.success(data.value)
            }
        }
    }

    override suspend fun createProfile(
        accountId: String,
        profileName: String,
        type: ProfileType
    ): Result<Profile> {
        // The entity holds only name and type; accountId travels as a separate argument to the API
        // call.
        val newProfile = profileMapper.newProfileEntity(profileName, type)
        val response = Result.callSuspending {
            profileApi.createProfile(
                accountId,
                apiAppInfo.appVersion,
                apiAppInfo.deviceId,
                apiAppInfo.deviceModel,
                apiAppInfo.osVersion,
                apiAppInfo.locale,
                apiAppInfo.platform,
                newProfile
            )
        }
        // Example: if mapProfileResponse fails with an ErrorDetails whose errorType is
        // "ProfileLimitReached", the caller receives a ProfileLimitReachedException carrying that
        // description.
        return when (response) {
            is Result.Failure -> response
            is Result.Success -> when (val data = profileResponseMapper.mapProfileResponse(response.value)) {
                is Result.Failure -> mapProfileException(data)
                is Result.Success -> Result.success(data.value)
            }
        }
    }

    /**
     * bodyProfileId is not passed to the API; it is used only in the final comparison.
     */
    override suspend fun updateProfile(
        accountId: String,
        profileId: String,
        bodyProfileId: String
    ): Result<Boolean> {
        val response = Result.callSuspending {
            profileApi.updateProfile(
                accountId,
                apiAppInfo.appVersion,
                apiAppInfo.deviceId,
                apiAppInfo.deviceModel,
                apiAppInfo.osVersion,
                apiAppInfo.locale,
                apiAppInfo.platform,
                profileId
            )
        }
        // Example: profileId "p1" with bodyProfileId "p2" gives Success(false) even though the
        // request and mapping succeeded; only a Failure means the call itself failed.
        return when (response) {
            is Result.Failure -> response
            is Result.Success -> when (val data = profileResponseMapper.mapDeleteProfileResponse(response.value)) {
                is Result.Failure -> mapProfileException(data)
                // Succeeds with whether the affected profile is the one given as bodyProfileId
                is Result.Success -> Result.success(profileId == bodyProfileId)
            }
        }
    }

    // Turns known API error types into specific profile exceptions; other failures pass through unchanged
    private fun mapProfileException(failure: Result.Failure): Result.Failure {
        val throwable = failure.error
        // Only an ErrorDetails carries an errorType; any other Throwable returns the very same
        // Failure object.
        return if (throwable is ErrorDetails) {
            // errorType is matched by exact, case-sensitive string, so "profileNotFound" falls to
            // the else branch. Each exception receives errorDescription plus the original
            // ErrorDetails.
            Result.failure(
                when (throwable.errorType) {
                    "ProfileLimitReached" -> ProfileLimitReachedException(
                        throwable.errorDescription,
                        throwable
                    )
                    "IdNotMatchingBody" -> IdNotMatchingBodyException(
                        throwable.errorDescription,
                        throwable
                    )
                    "ResultsInZeroActiveAdultProfiles" -> ResultsInZeroActiveAdultProfilesException(
                        throwable.errorDescription,
                        throwable
                    )
                    "ProfileNotFound" -> ProfileNotFoundException(
                        throwable.errorDescription,
                        throwable
                    )
                    "GeneralError" -> GeneralProfileException(
                        throwable.errorDescription,
                        throwable
                    )
                    "DisplayNameTooShort" -> DisplayNameTooShortException(
                        throwable.errorDescription,
                        throwable
                    )
                    else -> {
                        // Unknown types are logged together with the original error before being
                        // wrapped, so new server error types show up in logs instead of vanishing.
                        Logger.error(throwable, "Unmappable profile error type ${throwable.errorType}, falling back to base profile exception")
                        // The fallback still keeps the description and original ErrorDetails, so
                        // callers can inspect errorType themselves.
                        ProfileException(throwable.errorDescription, throwable)
                    }
                }
            )
        } else failure
    }

    companion object {
        /**
         * One constant key for every accountId, so the cached profile list is not separated by
         * account.
         */
        private const val PROFILES_CACHE_KEY = "profiles_cache"
        /**
         * Used by both the put in selectProfile and the get in getSelectedProfile, which keeps the
         * two in step.
         */
        private const val CURRENT_SELECTED_PROFILE_KEY = "CurrentSelectedProfile"
    }
}
