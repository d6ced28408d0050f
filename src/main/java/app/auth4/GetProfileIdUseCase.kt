/*
 * Resolves the active profile id, preferring the profile in AuthCache over the repository's
 * selected profile.
 */
package app.auth4

import app.auth3.AuthCache
import app.profile.ProfileRepository
import result.Result
import nl.norvovo.shared.domain.infi.auth.exceptions.NoProfileIdException

class GetProfileIdUseCase(
    private val authCache: AuthCache,
    private val profileRepository: ProfileRepository,
) {

    suspend fun execute(): Result<String> {
        val profileId = authCache.getAuthProfile()?.profile?.id
            ?: profileRepository.getSelectedProfile()?.id

        // The result becomes NoProfileIdException only when both sources lack an id.
        return when {
            profileId == null -> Result.exception(NoProfileIdException())
            else -> Result.success(profileId)
        }
    }
}
