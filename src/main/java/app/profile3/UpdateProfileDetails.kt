/*
 * Updates the customer's name and email under the auth guard, sending the user id from the current
 * auth state together with the environment id.
 */
package app.profile3

import auth2.AuthCustomerGrant
import app.auth4.AuthGuard
import app.auth4.AuthRequestB
import app.auth4.EnsureLoggedInUseCase
import app.profiledata.ProfileRepository

class UpdateProfileDetails(
    private val withAuthentication: AuthGuard,
    private val profileRepository: ProfileRepository,
    private val getAuthState: EnsureLoggedInUseCase,
) {
    suspend fun updateProfileDetails(firstName: String, email: String): AuthUsecaseResult<ProfileResponse> {
        return withAuthentication.authenticate(
            AuthRequestB { environmentId, _ ->
                val currentAuthState = getAuthState.execute()
                // Only a customer grant supplies a user id, which is converted with toString.
                // Every other auth state sends an empty string instead.
                val userId = when (currentAuthState) {
                    is AuthCustomerGrant -> currentAuthState.customer.userId.toString()
                    else -> ""
                }
                // Arguments are passed by name, so firstName goes to name and the guard's
                // environment id to environmentId.
                profileRepository.updateProfileDetails(
                    environmentId = environmentId,
                    userId = userId,
                    name = firstName,
                    email = email,
                )
            },
        )
    }
}
