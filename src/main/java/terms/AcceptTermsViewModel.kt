/*
 * Exposes whether the customer's minimal terms are accepted as LiveData. refresh starts a one-time
 * auth lookup, and acceptTermsAndProceed refreshes the customer, then reports true.
 */
package terms

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth4.EnsureLoggedInUseCase
import app.customer.CustomerRefresher
import app.extensions2.mirror
import auth2.AuthCustomerGrant
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AcceptTermsViewModel(
    private val getAuthState: EnsureLoggedInUseCase,
    private val acceptTerms: CustomerRefresher,
) : ViewModel() {

    private val state = MutableLiveData<Boolean>()
    val uiState: LiveData<Boolean> = state.mirror()

    /**
     * Lets the lookup run only once per view model; later refresh calls are no-ops.
     */
    private var shouldLoadAuthState = true

    private fun loadAuthState() {
        if (!shouldLoadAuthState) return
        shouldLoadAuthState = false

        viewModelScope.launch {
            val authCustomerGrant = getAuthState.execute() as? AuthCustomerGrant
            // A non-customer grant, or a grant with no customer, counts as accepted (true).
            state.value = authCustomerGrant?.customer?.isMinimalTermsAccepted ?: true
        }
    }

    fun refresh() {
        loadAuthState()
    }

    fun acceptTermsAndProceed() {
        viewModelScope.launch {
            // The 500 ms pause runs only after this call finishes.
            acceptTerms.refresh()
            // Short pause before reporting the terms as accepted
            delay(500L)
            state.value = true
        }
    }
}
