/*
 * Finds the refresh token, checking the cached customer grant before the stored preferences.
 */
package app.auth4

import app.auth3.AuthCache
import preferences.PreferencesRepository
import result.Result
import nl.norvovo.shared.domain.infi.auth.exceptions.NoRefreshTokenException

class GetRefreshTokenUseCase(
    private val authCache: AuthCache,
    private val preferencesRepository: PreferencesRepository,
) {

    /**
     * The parentheses apply the fallback before let, so a token from either source becomes a
     * success. Only when both are null is NoRefreshTokenException returned.
     */
    suspend fun execute() = (this.authCache.getAuthCustomerGrant()?.authUserGrant?.refreshToken
        ?: this.preferencesRepository.getRefreshToken())
        ?.let { Result.success(it) }
        ?: Result.exception(NoRefreshTokenException())
}
