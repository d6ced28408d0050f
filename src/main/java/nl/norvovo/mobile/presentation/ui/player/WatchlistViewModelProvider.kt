/*
 * Supplies the WatchlistViewModel shared across the hosting activity, created from the Broom
 * component on first use.
 */
package nl.norvovo.mobile.presentation.ui.player

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import gb.Provider
import viewmodel.WatchlistViewModel
import component.BroomComponent
import component.BroomInjector

// Activity-scoped view model built through the Broom component.
class WatchlistViewModelProvider(private val fragment: Fragment) : () -> ViewModel {
    /**
     * get returns the instance already stored for the activity, so the factory runs once per
     * activity store; a null componentProvider skips the let and throws, and requireActivity
     * throws if the fragment is detached.
     */
    override fun invoke(): ViewModel {
        BroomInjector.componentProvider()
            ?.let { provider ->
                return ViewModelProvider(
                    fragment.requireActivity(),
                    WatchlistViewModelFactory(provider),
                ).get(WatchlistViewModel::class.java)
            }

        throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    class WatchlistViewModelFactory(private val provider: Provider<BroomComponent>) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T = provider.get().watchlistViewModel() as T
    }
}
