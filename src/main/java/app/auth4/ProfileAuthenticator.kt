package app.auth4

import result.Result
import auth2.AuthCustomerGrant
import auth2.AuthProfile

class ProfileAuthenticator(
    private val withAuthentication: AuthGuard,
    private val continueAuthGrantForProfile: ContinueAuthGrantForProfile
) {
    /**
     * Only a profile id equal to label skips the grant; any other state, including one without a
     * profile, goes through continueAuthGrantForProfile.
     */
    suspend fun authenticate(label: String): Result<AuthCustomerGrant> {
        // Skips the profile grant when the requested profile is already the active one
        return withAuthentication.authenticate(AuthRequestC { input, state ->
            if (state is AuthProfile && state.profile.id == label) {
                Result.Success(state)
            } else continueAuthGrantForProfile.execute(input, state, label)
        })
    }
}
