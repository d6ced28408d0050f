package app.config2

import app.auth4.AuthGuard
import app.auth4.AuthRequestB
import n8.a_2

class FeatureFlagProvider(
    private val featureFlagRepository: FeatureFlagsRepository,
    private val withAuthentication: AuthGuard,
) {
    /**
     * A b_2 result yields an empty list, so every lookup falls back to its DEFAULT.
     */
    suspend fun getFlags(
        requiresLogin: Boolean = true,
    ) = when (
        val result = withAuthentication(
            AuthRequestB { jwtToken, _ ->
                a_2.b(featureFlagRepository.fetchFlags(jwtToken, requiresLogin = requiresLogin))
            },
        )
    ) {
        is a_2.b_2 -> emptyList()
        is a_2.c_2 -> result.c()
    }
}
