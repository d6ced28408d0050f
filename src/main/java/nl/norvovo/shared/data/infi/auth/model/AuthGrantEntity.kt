package nl.norvovo.shared.data.infi.auth.model

/**
 * Response model for a grant
 *
 * @property access_token The generated access token
 * @property expires_in Time to expire the access token
 * @property token_type The token type
 * @property refresh_token The refresh token
 * @property scope The validated scope
 */
data class AuthGrantEntity(
    val access_token: String?,
    val expires_in: Long?,
    val token_type: String?,
    val refresh_token: String?,
    val scope: String?,
)
