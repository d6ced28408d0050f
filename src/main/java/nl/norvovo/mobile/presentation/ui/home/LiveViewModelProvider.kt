/*
 * Supplies the LiveViewModel scoped to the hosting activity. ViewModelProvider returns the
 * instance already in that activity's store, or else calls the nested factory, which obtains it
 * from the ViewModelComponent.
 */
package nl.norvovo.mobile.presentation.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import component.BroomInjector
import component.ViewModelComponent
import ub.ComponentProvider
import uj.LiveViewModel

/**
 * Provides the activity-scoped [LiveViewModel] for the Home fragment.
 */
class LiveViewModelProvider(private val fragment: Fragment) : () -> ViewModel {

    override fun invoke(): ViewModel {
        val provider = BroomInjector.componentProvider()
            ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")

        // Scoping to the activity rather than the fragment keeps the same instance when the
        // fragment is recreated within that activity.
        val owner = fragment.requireActivity()
        val factory = LiveViewModelFactory(provider)

        return ViewModelProvider(owner, factory).get(LiveViewModel::class.java)
    }

    class LiveViewModelFactory(
        private val provider: ComponentProvider<ViewModelComponent>
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The cast is unchecked, and modelClass is not consulted.
            return provider.get().liveViewModel() as T
        }
    }
}
