/*
 * Supplies the ContinueWatchingViewModel shared across the hosting activity. The first call stores
 * the instance that the nested factory takes from the ViewModelComponent, and later calls from any
 * fragment there return it.
 */
package nl.norvovo.mobile.presentation.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import component.BroomInjector
import component.ViewModelComponent
import gg.ContinueWatchingViewModel
import ub.ComponentProvider

/**
 * Provides the activity-scoped [ContinueWatchingViewModel] for the Home fragment.
 */
class TrackingViewModelProvider(private val fragment: Fragment) : () -> ViewModel {

    override fun invoke(): ViewModel {
        // componentProvider() must be non-null before invoke runs, otherwise this throws
        // IllegalStateException.
        val provider = BroomInjector.componentProvider()
            ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")

        val owner = fragment.requireActivity()
        val factory = TrackingViewModelFactory(provider)

        return ViewModelProvider(owner, factory).get(ContinueWatchingViewModel::class.java)
    }

    class TrackingViewModelFactory(
        private val provider: ComponentProvider<ViewModelComponent>
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Ignores modelClass and casts continueWatchingViewModel() to T.
            return provider.get().continueWatchingViewModel() as T
        }
    }
}
