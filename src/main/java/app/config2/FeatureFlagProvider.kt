package app.config2

import app.auth4.AuthGuard
import app.auth4.AuthRequestB
import app.repository.FeatureFlagsRepository
import result.Result

class FeatureFlagProvider(
    private val featureFlagRepository: FeatureFlagsRepository,
    private val withAuthentication: AuthGuard,
) {
    /**
     * A failed result yields an empty list, so every lookup falls back to its DEFAULT.
     */
    suspend fun getFlags(
        requiresLogin: Boolean = true,
    ) = when (
        val result = withAuthentication(
            AuthRequestB { jwtToken, _ ->
                Result.success(featureFlagRepository.getFeatureFlags(jwtToken, useCache = requiresLogin))
            },
        )
    ) {
        is Result.Failure -> emptyList()
        is Result.Success -> result.value
    }
}
