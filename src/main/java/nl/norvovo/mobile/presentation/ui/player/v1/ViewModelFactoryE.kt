/*
 * Answers every ViewModelProvider request with playerControlsViewModel() from the app component's
 * ViewModelComponent.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import component.ViewModelComponent
import injection.AppComponent

class ViewModelFactoryE(private val component: AppComponent<*>) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored and T is unchecked, so callers must request the matching class.
        return (component.viewModelComponent() as ViewModelComponent).playerControlsViewModel() as T
    }
}
