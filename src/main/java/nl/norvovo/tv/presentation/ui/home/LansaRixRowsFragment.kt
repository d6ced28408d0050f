/*
 * Supplies the activity-scoped HomeViewModel to the base rows fragment and adds continue-watching
 * handling. A removal reported by ContinueWatchingViewModel reloads the continue-watching section,
 * and every resume reloads all rows after the base class has started updates.
 */
package nl.norvovo.tv.presentation.ui.home

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import component.BroomComponent
import component.ComponentHolder
import app.continuewatching.ContinueWatchingViewModel
import javax.inject.Provider
import app.extensions2.observeNonNull
import sections.HomeSection

class LansaRixRowsFragment : BaseHomeRowsFragment() {

    /**
     * Like homeViewModel below, this is created lazily and first read in onViewCreated or
     * onResume, when the fragment is attached.
     */
    private val continueWatchingViewModel by lazy {
        ComponentHolder.component?.let { ViewModelProvider(requireActivity(), ContinueWatchingViewModelFactory(it)).get(ContinueWatchingViewModel::class.java) }
            ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    override val homeViewModel by lazy {
        ComponentHolder.component?.let {
            ViewModelProvider(
                requireActivity(),
                HomeViewModelFactory(it),
            ).get(HomeViewModel::class.java)
        } ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    private class ContinueWatchingViewModelFactory(private val provider: Provider<BroomComponent>) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return provider.get().continueWatchingViewModel() as T
        }
    }

    private class HomeViewModelFactory(private val provider: Provider<BroomComponent>) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return provider.get().homeViewModel() as T
        }
    }

    /**
     * This is separate from the base class's private observeHomeData, which still runs from
     * super.onViewCreated, so both observers are active.
     */
    private fun observeHomeData() {
        // The emitted value is ignored; any emission reloads only the continue-watching section.
        continueWatchingViewModel.removeState.observeNonNull(viewLifecycleOwner) {
            homeViewModel.reloadAllRows(HomeSection.CONTINUE_WATCHING)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs after super.onResume, so startUpdates is called before this full reload.
        homeViewModel.reloadAllRows()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeHomeData()
    }
}
