package app.repository

import auth2.AuthUserGrant
import auth2.Credentials
import result.Result

/** Signs a user in with e-mail and password (the password grant). */
interface PasswordGrantRepository {
    suspend fun login(credentials: Credentials): Result<AuthUserGrant>
}
