package app.profilegrant

import app.profile.Profile
import auth2.AuthProfileGrant
import result.Result

/** Profile grant for a chosen profile, and that profile read with the grant's token (ContinueAuthGrantForProfile). */
interface ProfileGrantRepository {
    suspend fun fetchAuthProfileGrant(accessToken: String, profileId: String): Result<AuthProfileGrant>

    suspend fun fetchAuthProfile(accessToken: String, accountId: String, profileId: String): Result<Profile>
}
