/*
 * Drives a leanback rows screen from a home view model. Data arrives through homeDataFlow and is
 * routed by its list state, and on success the rows are submitted to one RowAdapter built from
 * header, feed, item and spacer presenters. Updates start in onResume and stop in onPause. Helper
 * view models are resolved lazily from the injected component. Each selection change schedules a
 * delayed check that may pass a focused watchlist item's screen position to one of those helpers.
 */
package nl.norvovo.tv.presentation.ui.home

import android.os.Bundle
import android.view.View
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowPresenter
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.row.presenter.RowAdapter
import app.solsario.BroomDetailsFragment
import component.BroomComponent
import component.ComponentHolder
import javax.inject.Provider
import diffing.ItemRowMapper
import extensions.isVisibleOnScreen
import app.extensions2.observeNonNull
import app.feed.row.FeedRowPresenter
import header.HeaderRowPresenter
import nl.norvovo.tv.presentation.ui.main.model.BackgroundType
import app.player.DeepLinkViewModel
import app.presenter.item.ItemPresenter
import app.rows.ItemRowFactory
import spacer.SpacerRowPresenter
import app.ui.state.ListState
import terms.AcceptTermsViewModel
import app.tvmode.TvModeTooltipViewModel
import app.ui.navigateToBackground
import app.ui.popBack
import app.ui.popBackFromDestination
import app.ui.showError
import app.video.model.DynamicVideoModel

abstract class BaseHomeRowsFragment : BroomDetailsFragment() {

    /**
     * Resolved on first use through the activity's ViewModelProvider, so it needs an attached
     * fragment and a set component, otherwise error() throws IllegalStateException; any other
     * fragment of the activity asking for this class gets the same instance.
     */
    private val rowsViewModel by lazy {
        ComponentHolder.component?.let { ViewModelProvider(requireActivity(), RowsViewModelFactory(it)).get(TvModeTooltipViewModel::class.java) }
            ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    private val listViewModel by lazy {
        ComponentHolder.component?.let { ViewModelProvider(requireActivity(), ListViewModelFactory(it)).get(AcceptTermsViewModel::class.java) }
            ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    private val extraViewModel by lazy {
        ComponentHolder.component?.let { ViewModelProvider(requireActivity(), ExtraViewModelFactory(it)).get(DeepLinkViewModel::class.java) }
            ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    private val presenter = RowAdapter(
        HeaderRowPresenter(),
        FeedRowPresenter(),
        ItemRowFactory(),
        ItemRowMapper(),
        ItemPresenter(),
        SpacerRowPresenter(),
    )

    /**
     * Each subclass decides how this is created; it is read in onPause, onResume and
     * onViewCreated, so it must be ready by then.
     */
    abstract val homeViewModel: HomeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the adapter exists before the view is built and rows are submitted.
        adapter = presenter
    }

    override fun onPause() {
        homeViewModel.stopUpdates()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Only the LansaRix subclass consults the deep-link view model, whose result tells
        // startUpdates whether to request a section; every other subclass passes false.
        val shouldRequestSection = if (this is LansaRixRowsFragment) {
            extraViewModel.handleIntent()
        } else {
            false
        }
        homeViewModel.startUpdates(shouldRequestSection)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeHomeData()
        registerFocusCallback()
    }

    private fun registerFocusCallback() {
        setOnItemViewSelectedListener(OnItemViewSelectedListener { itemViewHolder, item, rowViewHolder, row ->
            scheduleFocusCheck(itemViewHolder, item, rowViewHolder)
        })
    }

    // After a short delay, reports the screen position of a still focused watchlist item in a visible row.
    private fun scheduleFocusCheck(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder,
    ) {
        // The check runs 500 ms later on the item's view; a null holder or view skips it entirely.
        itemViewHolder?.view?.postDelayed(
            {
                val isWatchListItem = item is DynamicVideoModel && item.isWatchListItem
                // Checked again after the delay because focus may have moved meanwhile; only an
                // item still focused inside an on-screen row is reported.
                val itemHasFocus = itemViewHolder.view?.hasFocus() == true
                val rowIsVisible = rowViewHolder.view?.isVisibleOnScreen() == true
                if (isWatchListItem && itemHasFocus && rowIsVisible) {
                    // getLocationOnScreen writes x into index 0 and y into index 1.
                    val coordinates = IntArray(2)
                    itemViewHolder.view?.getLocationOnScreen(coordinates)
                    rowsViewModel.updateWatchlist(coordinates)
                }
            },
            500L,
        )
    }

    /**
     * Each factory ignores modelClass and returns the component's view model cast to T, so it is
     * only used with its matching class in the lazy getters above.
     */
    private class RowsViewModelFactory(private val provider: Provider<BroomComponent>) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return provider.get().tvModeTooltipViewModel() as T
        }
    }

    private class ListViewModelFactory(private val provider: Provider<BroomComponent>) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return provider.get().acceptTermsViewModel() as T
        }
    }

    private class ExtraViewModelFactory(private val provider: Provider<BroomComponent>) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return provider.get().deepLinkViewModel() as T
        }
    }

    private fun observeHomeData() {
        // Bound to viewLifecycleOwner, so delivery stops when the view is destroyed and restarts
        // with a new view.
        homeViewModel.homeDataFlow.observeNonNull(viewLifecycleOwner, ::onHomeData)
    }

    private fun onHomeData(homeData: HomeViewModel.HomeData) {
        // On error, the error is shown with a callback that runs the state's confirm action only
        // when one is set. Loading and idle switch to an opaque background. Success submits the
        // rows and then refreshes listViewModel.
        when (val state = homeData.placementData) {
            is ListState.ListError -> {
                popBackFromDestination()
                showError(state.errorData) { state.confirm?.invoke() }
            }

            ListState.ListLoading, ListState.ListIdle -> {
                popBack()
                navigateToBackground(BackgroundType.OPAQUE)
            }

            is ListState.ListSuccess -> {
                popBack()
                popBackFromDestination()
                presenter.submitRows(state.rows)
                listViewModel.refresh()
            }
        }
    }

    companion object
}
