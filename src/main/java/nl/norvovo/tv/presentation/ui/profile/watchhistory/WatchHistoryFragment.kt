/*
 * Shows a watch-history screen by toggling its loading spinner, pagination spinner, empty view and
 * notification view according to observed view-model streams. Two view models shared with the
 * hosting activity supply list state, pagination progress, option messages and deleted ids. A
 * fragment-scoped model logs the screen view. Each deleted id from the options model is passed to
 * the feed model's removeItem, which links the two shared models. A theme style is applied before
 * the layout inflates, and observers are registered once the view exists.
 */
package nl.norvovo.tv.presentation.ui.profile.watchhistory

import app.analytics5.AnalyticsViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import component.ComponentHolder
import app.continuewatching.ContinueWatchingViewModel
import app.feed.viewmodel.FeedViewModel
import app.extensions2.observeNonNull
import app.broadcast.NotificationDisplay
import nl.norvovo.tv.presentation.R
import nl.norvovo.tv.presentation.databinding.TvFragmentWatchHistoryBinding
import app.model.UiState
import app.analytics2.Destination
import app.extensions2.viewBinding

class WatchHistoryFragment : Fragment(R.layout.tv_fragment_watch_history) {
    private val binding by viewBinding(TvFragmentWatchHistoryBinding::bind)

    // Scoped to the hosting activity
    private val viewModel by lazy {
        // This throws when ComponentHolder.component is null, so the lazy value must not be read
        // before the component is set; the first read happens in onViewCreated.
        val provider = ComponentHolder.component
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        // Because the provider is scoped to the activity, the factory runs only when the activity
        // has no FeedViewModel yet; otherwise the existing instance is returned and shared with
        // other fragments of that activity.
        ViewModelProvider(
            requireActivity(),
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    provider.get().feedViewModel() as T
            },
        )[FeedViewModel::class.java]
    }

    // Scoped to the hosting activity
    private val optionsViewModel by lazy {
        val provider = ComponentHolder.component
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(
            requireActivity(),
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    provider.get().continueWatchingViewModel() as T
            },
        )[ContinueWatchingViewModel::class.java]
    }

    // Scoped to this fragment
    private val lastViewedViewModel by lazy {
        val provider = ComponentHolder.component
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        // Passing this scopes the analytics model to this fragment, so a new fragment instance
        // gets a fresh one.
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    provider.get().analyticsViewModel() as T
            },
        )[AnalyticsViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The style must be applied before super inflates the layout from the constructor's id, or
        // the inflated views would not see its attributes; true lets it override attributes the
        // theme already sets.
        requireContext().theme.applyStyle(R.style.WatchHistoryTheme, true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs on every view creation, so returning from the back stack logs the screen
        // again.
        lastViewedViewModel.logScreenView(Destination.ProfileLastViewed)

        observeViewModels()
    }

    private fun observeViewModels() {
        // Observing with viewLifecycleOwner ties each observer to the view, so recreating the view
        // registers fresh observers instead of stacking callbacks on the old ones.
        observeNonNull(viewModel.itemsState, viewLifecycleOwner, ::onLastViewed)
        observeNonNull(viewModel.paginationState, viewLifecycleOwner, ::onPaginationLoading)
        observeNonNull(optionsViewModel.getMessages(), viewLifecycleOwner, ::onOptionsResult)
        observeNonNull(optionsViewModel.deletedIds, viewLifecycleOwner, ::onRefreshEvent)
    }

    /**
     * Maps each list state to one overlay layout; Success only hides the overlays and does not
     * touch the list content here.
     */
    private fun onLastViewed(state: UiState) {
        when (state) {
            is UiState.Success -> showContent()
            is UiState.Loading -> showLoading()
            is UiState.Error -> showErrorNotification(state.error)
            is UiState.Idle -> showEmpty()
        }
    }

    private fun showLoading() {
        // The binding is nullable, so these updates do nothing when no view is bound.
        binding?.apply {
            loadingSpinner.isVisible = true
            paginationLoadingSpinner.isVisible = false
            notificationView.isVisible = false
            emptyView.isVisible = false
        }
    }

    private fun showEmpty() {
        binding?.apply {
            notificationView.isVisible = false
            paginationLoadingSpinner.isVisible = false
            loadingSpinner.isVisible = false
            emptyView.isVisible = true
        }
    }

    private fun showErrorNotification(error: NotificationDisplay) {
        binding?.apply {
            notificationView.isVisible = true
            paginationLoadingSpinner.isVisible = false
            loadingSpinner.isVisible = false
            emptyView.isVisible = false
            notificationView.setNotification(error)
        }
    }

    private fun onPaginationLoading(show: Boolean) {
        // This toggles only the pagination spinner, so a later itemsState update can hide it
        // again.
        binding?.paginationLoadingSpinner?.isVisible = show
    }

    private fun onOptionsResult(notification: NotificationDisplay) {
        binding?.apply {
            // Unlike the error path, this leaves emptyView and the pagination spinner unchanged,
            // so the message can appear alongside the empty view.
            notificationView.isVisible = true
            loadingSpinner.isVisible = false
            notificationView.setNotification(notification)
        }
    }

    private fun onRefreshEvent(id: String) {
        // Forwards the deleted id unchanged so the shared feed model can drop that item from its
        // list.
        viewModel.removeItem(id)
    }

    private fun showContent() {
        binding?.apply {
            loadingSpinner.isVisible = false
            paginationLoadingSpinner.isVisible = false
            notificationView.isVisible = false
            emptyView.isVisible = false
        }
    }
}
