/*
 * Translates between the server's profile type strings and the ProfileType enum, using three fixed
 * constants.
 */
package app.profile.mapper

import app.profile.ProfileType
import result.Result

class ProfileTypeMapper {

    /**
     * Matching is exact and case-sensitive, so "adult" yields an IllegalArgumentException wrapped
     * in a failure instead of a thrown exception.
     */
    fun fromTypeString(entity: String): Result<ProfileType> {
        return when (entity) {
            ENTITY_ADULT -> Result.success(ProfileType.ADULT)
            ENTITY_CHILD_YOUNG -> Result.success(ProfileType.CHILD_YOUNG)
            ENTITY_CHILD_MEDIUM -> Result.success(ProfileType.CHILD_MEDIUM)
            else -> Result.failure(IllegalArgumentException("unknown profile type $entity"))
        }
    }

    /**
     * This when has no else branch, so it must cover every ProfileType value; adding an enum value
     * requires a string here.
     */
    fun toTypeString(profileType: ProfileType): String {
        return when (profileType) {
            ProfileType.CHILD_YOUNG -> ENTITY_CHILD_YOUNG
            ProfileType.CHILD_MEDIUM -> ENTITY_CHILD_MEDIUM
            ProfileType.ADULT -> ENTITY_ADULT
        }
    }

    companion object {
        private const val ENTITY_CHILD_YOUNG = "ChildYoung"
        private const val ENTITY_CHILD_MEDIUM = "ChildMedium"
        private const val ENTITY_ADULT = "Adult"
    }
}
