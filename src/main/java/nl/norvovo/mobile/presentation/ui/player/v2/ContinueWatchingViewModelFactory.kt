/*
 * Supplies the continue-watching view model from the app component's view model component,
 * whatever class is requested.
 */
package nl.norvovo.mobile.presentation.ui.player.v2

import D8.AppComponent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ContinueWatchingViewModelFactory(
    private val appComponent: AppComponent
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The class argument is never checked, so asking for another type fails only where the
        // result is used.
        @Suppress("UNCHECKED_CAST")
        return appComponent.viewModelComponent().continueWatchingViewModel() as T
    }
}
