/*
 * Serves ViewModelProvider a ContentViewModel built by the BroomComponent behind the given
 * provider.
 */
package nl.norvovo.tv.presentation.ui.player

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import component.BroomComponent
import ub.ComponentProvider

/**
 * Factory for creating ContentViewModel instances from the Broom component.
 */
class ContentViewModelFactory(private val provider: ComponentProvider<*>) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Whatever class is requested, a ContentViewModel comes back, so only
        // ContentViewModel::class.java should be asked for.
        return (provider.get() as BroomComponent).contentViewModel() as T
    }
}
