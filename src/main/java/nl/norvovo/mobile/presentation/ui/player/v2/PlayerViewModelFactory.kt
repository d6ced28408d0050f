/*
 * Builds view models from the app component's view model component.
 */
package nl.norvovo.mobile.presentation.ui.player.v2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import inject.AppComponent
import viewmodels.ViewModelComponent

class PlayerViewModelFactory(
    private val appComponent: AppComponent<ViewModelComponent>,
) : ViewModelProvider.Factory {
    /**
     * create ignores modelClass and returns that component's view model cast to T; because of
     * erasure the cast is not checked here.
     */
    @Suppress("UNCHECKED_CAST", "OverriddenMemberChecker")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        appComponent.viewModelComponent.viewModel() as T
}
