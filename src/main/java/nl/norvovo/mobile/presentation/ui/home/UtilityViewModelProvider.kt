/*
 * Supplies the OptionsViewModel kept in the hosting activity's ViewModelStore. The nested factory
 * fetches it from the ViewModelComponent only when the store lacks one, so repeated calls return
 * the same object.
 */
package nl.norvovo.mobile.presentation.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import component.BroomInjector
import component.ViewModelComponent
import lh.OptionsViewModel
import ub.ComponentProvider

/**
 * Provides the activity-scoped [OptionsViewModel] for the Home fragment.
 */
class UtilityViewModelProvider(private val fragment: Fragment) : () -> ViewModel {

    override fun invoke(): ViewModel {
        val provider = BroomInjector.componentProvider()
            ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")

        val owner = fragment.requireActivity()
        // The factory keeps the component provider and calls get() on it only inside create.
        val factory = UtilityViewModelFactory(provider)

        return ViewModelProvider(owner, factory).get(OptionsViewModel::class.java)
    }

    class UtilityViewModelFactory(
        private val provider: ComponentProvider<ViewModelComponent>
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is unused, and the result is cast without a check.
            return provider.get().optionsViewModel() as T
        }
    }
}
