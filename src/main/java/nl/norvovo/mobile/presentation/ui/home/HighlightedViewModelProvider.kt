/*
 * Supplies the SectionViewModel stored in the hosting activity's ViewModelStore. The nested
 * factory builds it from the ViewModelComponent the first time it is requested, and any fragment
 * of that activity reuses it afterwards.
 */
package nl.norvovo.mobile.presentation.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import component.BroomInjector
import component.ViewModelComponent
import tg.SectionViewModel
import ub.ComponentProvider

/**
 * Provides the activity-scoped [SectionViewModel] for the Home fragment.
 */
class HighlightedViewModelProvider(private val fragment: Fragment) : () -> ViewModel {

    override fun invoke(): ViewModel {
        // A null component provider means the injector was not set up, and error then throws
        // IllegalStateException.
        val provider = BroomInjector.componentProvider()
            ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")

        val owner = fragment.requireActivity()
        val factory = HighlightedViewModelFactory(provider)

        return ViewModelProvider(owner, factory).get(SectionViewModel::class.java)
    }

    class HighlightedViewModelFactory(
        private val provider: ComponentProvider<ViewModelComponent>
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Returns highlightedViewModel() whatever class is asked for.
            return provider.get().highlightedViewModel() as T
        }
    }
}
