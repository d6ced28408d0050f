package app.profile

import result.Result

/**
 * The account's profiles on the server. accountId is the authorization the calls are made with;
 * the selected profile is kept locally.
 */
interface ProfileRepository {
    suspend fun getProfiles(accountId: String): Result<List<Profile>>

    suspend fun getSelectedProfile(): Profile?

    fun clearProfilesCache()

    fun clearSelectedProfile()

    suspend fun selectProfile(accountId: String, profileId: String): Result<Profile>

    suspend fun editProfile(accountId: String, displayName: String?, profileId: String, type: String?): Result<Profile>

    suspend fun createProfile(accountId: String, profileName: String, type: ProfileType): Result<Profile>

    suspend fun updateProfile(accountId: String, profileId: String, bodyProfileId: String): Result<Boolean>
}
