/*
 * Supplies HomeViewModel instances to ViewModelProvider from the current ViewModelComponent.
 */
package nl.norvovo.mobile.presentation.ui.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import component.ComponentProvider
import component.ViewModelComponent

internal class HomeViewModelFactory(
    private val componentProvider: ComponentProvider<ViewModelComponent>
) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored, so the unchecked cast holds only when HomeViewModel is the class
     * requested.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return componentProvider.get().homeViewModel() as T
    }
}
