package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * The terms dialog of the mobile program: [accept] stores the acceptance for the signed-in account
 * through [acceptTerms]. The dialog is gone by then; a failed call leaves the terms to be asked
 * again.
 */
class TermsViewModel(private val acceptTerms: suspend () -> Unit) : ViewModel() {

    fun accept() {
        viewModelScope.launch {
            runCatching { acceptTerms() }
        }
    }
}
