/*
 * Converts between profile entities and the Profile model in both directions. It builds request
 * entities that carry a display name with either a type or ids, and it maps server profile
 * entities and auth-user info into Profile results. Type strings go through ProfileTypeMapper, and
 * a missing or unknown type becomes ADULT with a warning instead of failing.
 */
package app.profile.mapper

import com.triple.broom.data.PreviousMapperError
import logging.Logger
import nl.norvovo.shared.data.infi.auth.model.AuthUserInfoEntity
import nl.norvovo.shared.data.infi.profile.model.ProfileEntity
import app.profile.Profile
import app.profile.ProfileType
import result.Result
import result.ResultUnwrapper

class ProfileMapper(
    private val profileTypeMapper: ProfileTypeMapper
) {

    /**
     * Never fails: a null type and a string that ProfileTypeMapper rejects, such as "Teen", both
     * yield ProfileType.ADULT.
     */
    private fun String?.toProfileType(): ProfileType {
        return when (this) {
            null -> {
                Logger.warn("null type entity, falling back to default profile type adult")
                ProfileType.ADULT
            }
            else -> when (val type = profileTypeMapper.fromTypeString(this)) {
                is Result.Failure -> {
                    Logger.warn(type.error, "falling back to default profile type adult")
                    ProfileType.ADULT
                }
                is Result.Success -> type.value
            }
        }
    }

    /**
     * Entity for a new profile: only the display name and the type string are set, and the id and
     * user id stay null.
     */
    fun newProfileEntity(displayName: String, type: ProfileType) = ProfileEntity(
        null,
        null,
        displayName,
        profileTypeMapper.toTypeString(type),
        null,
        null,
        null
    )

    /**
     * Carries ids and a name but a null type, so type, color and timestamps are all left unset.
     */
    fun newProfileEntityWithId(profileId: String, userId: String, displayName: String) =
        ProfileEntity(
            profileId,
            userId,
            displayName,
            null,
            null,
            null,
            null
        )

    /**
     * Id and user id go through ResultUnwrapper.unwrap, and a PreviousMapperError thrown while
     * building becomes the failure. Color gets a leading hash, so "ff0000" becomes "#ff0000", and
     * a null color becomes an empty string.
     */
    fun mapProfile(entity: ProfileEntity): Result<Profile> = try {
        Result.success(
            Profile(
                ResultUnwrapper.unwrap(entity.id),
                ResultUnwrapper.unwrap(entity.userId),
                entity.displayName.orEmpty(),
                entity.type.toProfileType(),
                entity.color?.let { "#$it" }.orEmpty(),
                entity.createdOn.orEmpty(),
                entity.modifiedOn.orEmpty()
            )
        )
    } catch (e: PreviousMapperError) {
        Result.failure(e.error)
    }

    /**
     * Auth user info has no timestamps, so both are empty strings, and the user id comes from the
     * caller rather than from the entity.
     */
    fun mapAuthUser(entity: AuthUserInfoEntity, userId: String): Result<Profile> = try {
        Result.success(
            Profile(
                ResultUnwrapper.unwrap(entity.profileId),
                userId,
                entity.name.orEmpty(),
                entity.profileType.toProfileType(),
                entity.profileColor?.let { "#$it" }.orEmpty(),
                "",
                ""
            )
        )
    } catch (e: PreviousMapperError) {
        Result.failure(e.error)
    }
}
