package app.whatsnew2

import app.auth4.AuthGuard
import app.auth4.AuthRequestB
import app.auth4.EnsureLoggedInUseCase
import preferences.PreferencesRepository
import result.Result
import app.whatsnew.WhatsNew
import app.whatsnew.WhatsNewSource

class GetWhatsNewUseCase(
    private val getAuthState: EnsureLoggedInUseCase,
    private val withAuthentication: AuthGuard,
    private val preferencesRepository: PreferencesRepository,
    private val whatsNewRepository: WhatsNewSource,
) {
    suspend fun fetchUnseenItems(): Result<WhatsNew> {
        val authState = getAuthState.execute()
        // Returns a failure without reading preferences or fetching when the state is not a
        // customer grant.
        if (!authState.isCustomerGrant) {
            return Result.Failure(IllegalStateException("Should be logged in to get what's new"))
        }

        // Read before the fetch; any item whose id is listed here is left out of unread.
        val seenItems: List<String> = preferencesRepository.getWhatsNewShownIds()

        val itemsResult = withAuthentication.authenticate(AuthRequestB { token, _ ->
            whatsNewRepository.getItems(token)
        })

        return when (itemsResult) {
            is Result.Failure -> itemsResult
            is Result.Success -> {
                val value = itemsResult.value
                Result.Success(
                    WhatsNew(
                        all = value,
                        show = value.filter { it.id !in seenItems }
                    )
                )
            }
        }
    }
}
