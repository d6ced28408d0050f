/*
 * Supplies the ContinueWatchingState stored in the hosting activity's ViewModelStore, so fragments
 * of one activity share a single instance. The nested factory builds it from the
 * ViewModelComponent only when the store holds none.
 */
package nl.norvovo.mobile.presentation.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cu.ContinueWatchingState
import component.BroomInjector
import component.ViewModelComponent
import ub.ComponentProvider

/**
 * Provides the activity-scoped [ContinueWatchingState] for the Home fragment.
 */
class ContinueWatchingViewModelProvider(private val fragment: Fragment) : () -> ViewModel {

    override fun invoke(): ViewModel {
        val provider = BroomInjector.componentProvider()
            ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")

        // requireActivity throws when the fragment is detached, so invoke must run while the
        // fragment is attached.
        val owner = fragment.requireActivity()
        val factory = ContinueWatchingViewModelFactory(provider)

        return ViewModelProvider(owner, factory).get(ContinueWatchingState::class.java)
    }

    class ContinueWatchingViewModelFactory(
        private val provider: ComponentProvider<ViewModelComponent>
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored, and the component's instance is cast to T without a check.
            return provider.get().continueWatchingState() as T
        }
    }
}
