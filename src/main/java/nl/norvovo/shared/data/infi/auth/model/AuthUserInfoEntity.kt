package nl.norvovo.shared.data.infi.auth.model

/**
 * Response model for the requested user info
 *
 * @property name The user's name
 * @property profileColor The format of the profile image color
 * @property profileId The id of the selected profile
 * @property profileType The type of the selected profile
 * @property sub The user's unique identifier
 */
data class AuthUserInfoEntity(
    val name: String?,
    val profileColor: String?,
    val profileId: String?,
    val profileType: String?,
    val sub: String?,
)
