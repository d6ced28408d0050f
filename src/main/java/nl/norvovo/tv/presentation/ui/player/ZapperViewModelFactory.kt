/*
 * Builds ZapperViewModel instances for ViewModelProvider from the component held by the given
 * provider.
 */
package nl.norvovo.tv.presentation.ui.player

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import component.BroomComponent
import ub.ComponentProvider

/**
 * Factory for creating ZapperViewModel instances from the Broom component.
 */
class ZapperViewModelFactory(private val provider: ComponentProvider<*>) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Every request returns a ZapperViewModel, and the cast throws ClassCastException unless
        // the component is a BroomComponent.
        return (provider.get() as BroomComponent).zapperViewModel() as T
    }
}
