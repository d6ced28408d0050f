package auth.repository

import auth2.AuthUserGrant
import result.Result

/** Exchanges a stored refresh token for a new user grant (implemented by app.auth2.RefreshTokenRepositoryImpl). */
interface RefreshTokenRepository {
    suspend fun refreshToken(refreshToken: String): Result<AuthUserGrant>
}
