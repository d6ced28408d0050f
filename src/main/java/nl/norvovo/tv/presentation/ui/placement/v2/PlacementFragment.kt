/*
 * Shows a TV placement grid in one Compose view and, on request, a sort panel in a second Compose
 * view laid over it. In onViewCreated, the navigation arguments give the grid view model its
 * placement config before the grid screen is composed. Events from the grid then go through
 * handleEvent: they are logged to analytics, posted as navigation, sent to the sort view model, or
 * passed back to the grid. View models are built lazily from the Broom component: the navigation
 * one is scoped to the activity, the rest to the fragment. Picking a sort option applies it to the
 * grid, hides and empties the panel view, and refreshes the grid.
 */
package nl.norvovo.tv.presentation.ui.placement.v2

import app.analytics5.AnalyticsViewModel
import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import app.solsario.BroomSupportFragment
import component.BroomComponent
import component.BroomInjector
import app.extensions2.viewBinding
import ui.start.NavigationViewModel
import app.components.SortOption
import nl.norvovo.tv.presentation.R
import nl.norvovo.tv.presentation.databinding.TvFragmentPlacementBinding
import app.listing.ListEvent
import app.listing.RowAction
import app.placement.PlacementFragmentArgs
import app.placement.PlacementScreen
import app.placement.PlacementViewModel
import sort.SortViewModel
import sortpanel.SortPanel
import theme.TvTheme

class PlacementFragment : BroomSupportFragment(R.layout.tv_fragment_placement) {
    /**
     * Supplies placementData, which is handed to the grid view model once per view creation.
     */
    private val argsViewModel: PlacementFragmentArgs by navArgs()

    /**
     * Every use goes through safe calls, so the Compose steps are skipped when this yields null.
     */
    private val binding by viewBinding(TvFragmentPlacementBinding::bind)

    // Each view model is created from the Broom component; fails when the injector is not set up yet
    private val gridViewModel: PlacementViewModel by lazy {
        // The factory ignores modelClass and returns the component's instance. ViewModelProvider
        // calls it only when the fragment's store has no PlacementViewModel yet, so later reads
        // reuse the stored one.
        BroomInjector.componentProvider?.let { provider ->
            ViewModelProvider(
                this,
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        (provider.get() as BroomComponent).gridViewModel as T
                }
            )[PlacementViewModel::class.java]
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    private val sortViewModel: SortViewModel by lazy {
        BroomInjector.componentProvider?.let { provider ->
            ViewModelProvider(
                this,
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        (provider.get() as BroomComponent).sortViewModel as T
                }
            )[SortViewModel::class.java]
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    /**
     * Used only for logEvent, with both the event scope and per-item analytics data.
     */
    private val navigationViewModel: AnalyticsViewModel by lazy {
        BroomInjector.componentProvider?.let { provider ->
            ViewModelProvider(
                this,
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        (provider.get() as BroomComponent).analyticsViewModel() as T
                }
            )[AnalyticsViewModel::class.java]
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    private val actionViewModel: NavigationViewModel by lazy {
        // Scoped to requireActivity(), so it is shared with other fragments of the same activity.
        // The first access must happen while the fragment is attached, or requireActivity()
        // throws.
        BroomInjector.componentProvider?.let { provider ->
            ViewModelProvider(
                requireActivity(),
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        (provider.get() as BroomComponent).navigationViewModel() as T
                }
            )[NavigationViewModel::class.java]
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The config is set before initComposeLayout, so the screen's first composition already
        // has it.
        gridViewModel.apply {
            setPlacementConfig(argsViewModel.placementData)
        }
        initComposeLayout()
    }

    private fun handleEvent(event: ListEvent) {
        // The scope is logged for every event type before the branch is chosen, so item events can
        // log twice: once for the scope and once for their own analytics data.
        event.scope?.let(navigationViewModel::logEvent)
        when (event) {
            is ListEvent.ItemContentEvent -> {
                val action = event.event
                action.analyticsData?.let {
                    navigationViewModel.logEvent(it)
                }
                // Only Plain navigable actions trigger navigation; every other action is logged
                // and nothing more.
                when (action) {
                    is RowAction.NavigableRowAction.Plain -> {
                        actionViewModel.postSecondaryEvent(action.navigateEvent)
                    }

                    else -> {
                    }
                }
            }

            is ListEvent.SortAndFilter.SortOrder -> {
                // With a null currentSortOption the sort view model keeps its old state, but the
                // panel is still shown.
                event.currentSortOption?.let {
                    sortViewModel.updateSort(it, event.items)
                }
                binding?.focusBlockingComposeView?.apply {
                    setViewCompositionStrategy(
                        ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool
                    )

                    setContent {
                        // Visibility is set inside the content lambda, so the view becomes visible
                        // only when this content is composed.
                        visibility = View.VISIBLE
                        TvTheme {
                            SortPanel(sortViewModel, ::onSortOrderSelected)
                        }
                    }
                }
            }

            is ListEvent.SortAndFilter -> gridViewModel.handleEvent(event)

            // Nothing happens here beyond the scope logging at the top.
            ListEvent.OnAppear -> {
            }
        }
    }

    private fun initComposeLayout() {
        binding?.composeView?.apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool
            )

            setContent {
                TvTheme {
                    // The screen reports UI events back through handleEvent and calls
                    // loadMoreIfNeeded to ask for further items.
                    PlacementScreen(gridViewModel, ::handleEvent, gridViewModel::loadMoreIfNeeded)
                }
            }
        }
    }

    private fun onSortOrderSelected(sortOption: SortOption) {
        // The option is applied to the grid even when the panel is not showing.
        gridViewModel.setSortOption(sortOption)

        // Hiding, clearing and refreshing happen only while the panel is visible, so a selection
        // made after it is closed does not refresh again.
        if (binding?.focusBlockingComposeView?.isVisible == true) {
            binding?.focusBlockingComposeView?.visibility = View.GONE

            // Empty content replaces the sort panel's composition in the hidden view.
            binding?.focusBlockingComposeView?.setContent {
            }
            gridViewModel.refresh(true)
        }
    }
}
