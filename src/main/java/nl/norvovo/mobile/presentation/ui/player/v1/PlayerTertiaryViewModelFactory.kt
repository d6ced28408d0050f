/*
 * Builds the player tertiary view model for ViewModelProvider from the app component's graph.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import di.AppComponent
import component.ViewModelComponent

internal class PlayerTertiaryViewModelFactory(private val appComponent: AppComponent) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Casts the graph to ViewModelComponent; modelClass is not consulted, so every request
        // gets this view model.
        return (appComponent.get() as ViewModelComponent).playerTertiaryViewModel() as T
    }

}
