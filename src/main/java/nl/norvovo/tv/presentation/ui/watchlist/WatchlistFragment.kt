/*
 * Shows the watchlist screen's status overlays (full-screen spinner, pagination spinner,
 * notification and empty view) for a Leanback TV browse page, driven by a view model shared across
 * the activity. Both view models are built lazily from ComponentHolder.component and throw if it
 * is null. onViewCreated logs the screen view, observes uiState and loading with the view
 * lifecycle, and registers a child-fragment lifecycle callback that onDestroyView unregisters.
 * onResume asks the view model to refresh when the profile has changed.
 */
package nl.norvovo.tv.presentation.ui.watchlist

import app.analytics5.AnalyticsViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.BrowseFrameLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import component.ComponentHolder
import databinding.TvFragmentWatchlistBinding
import app.extensions2.viewBinding
import app.extensions2.observeNonNull
import app.model.UiState
import app.broadcast.NotificationDisplay
import presentation.R
import app.analytics2.Destination
import watchlist.WatchlistViewModel
import androidx.leanback.R as LeanbackR

class WatchlistFragment: Fragment(R.layout.tv_fragment_watchlist), BrowseSupportFragment.MainFragmentAdapterProvider {

	/**
	 * The binding is nullable, and every overlay helper goes through binding?.apply, so updates
	 * that arrive without a view are dropped.
	 */
	private val binding: TvFragmentWatchlistBinding? by viewBinding(TvFragmentWatchlistBinding::bind)

	private var backStackListener: FragmentManager.FragmentLifecycleCallbacks? = null

	/**
	 * Scoped to this fragment and first created when onViewCreated logs the screen view; the
	 * factory ignores modelClass and always returns analyticsViewModel().
	 */
	private val contentViewModel by lazy {
		ComponentHolder.component?.let { provider ->
			ViewModelProvider(this@WatchlistFragment, object: ViewModelProvider.Factory {
				override fun <T: ViewModel> create(modelClass: Class<T>): T {
					@Suppress("UNCHECKED_CAST")
					return provider.get().analyticsViewModel() as T
				}
			}).get(AnalyticsViewModel::class.java)
		} ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
	}

	/**
	 * Scoped to requireActivity(), so fragments in the same activity share one WatchlistViewModel
	 * and its state; first access needs the fragment to be attached, or requireActivity throws.
	 */
	private val watchlistViewModel by lazy {
		ComponentHolder.component?.let { provider ->
			ViewModelProvider(requireActivity(), object: ViewModelProvider.Factory {
				override fun <T: ViewModel> create(modelClass: Class<T>): T {
					@Suppress("UNCHECKED_CAST")
					return provider.get().provideWatchlistViewModel() as T
				}
			}).get(WatchlistViewModel::class.java)
		} ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
	}

	/**
	 * Lets a BrowseSupportFragment host this fragment as a main page; each call builds a new
	 * adapter.
	 */
	override fun getMainFragmentAdapter(): BrowseSupportFragment.MainFragmentAdapter<*> {
		return BrowseSupportFragment.MainFragmentAdapter(this)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		// Applies WatchlistTheme with force=true before super inflates the layout, so attributes
		// resolved during inflation take the style's values.
		requireContext().theme.applyStyle(R.style.WatchlistTheme, true)
		return super.onCreateView(inflater, container, savedInstanceState)
	}

	override fun onDestroyView() {
		backStackListener?.also {
			childFragmentManager.unregisterFragmentLifecycleCallbacks(it)
		}
		super.onDestroyView()
	}

	override fun onResume() {
		super.onResume()
		watchlistViewModel.refreshIfProfileChanged()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		contentViewModel.logScreenView(Destination.WatchList)
		observeViewModels()
		addBackStackListener()
	}

	private fun hideAll() {
		binding?.apply {
			loadingSpinner.isVisible = false
			paginationLoadingSpinner.isVisible = false
			notificationView.isVisible = false
			emptyView.isVisible = false
		}
	}

	private fun showEmpty() {
		binding?.apply {
			notificationView.isVisible = false
			loadingSpinner.isVisible = false
			paginationLoadingSpinner.isVisible = false
			emptyView.isVisible = true
		}
	}

	private fun showNotification(notification: NotificationDisplay) {
		binding?.apply {
			notificationView.isVisible = true
			loadingSpinner.isVisible = false
			paginationLoadingSpinner.isVisible = false
			emptyView.isVisible = false
			notificationView.setNotification(notification)
		}
	}

	private fun showLoading() {
		binding?.apply {
			loadingSpinner.isVisible = true
			paginationLoadingSpinner.isVisible = false
			notificationView.isVisible = false
			emptyView.isVisible = false
		}
	}

	/**
	 * Changes only the pagination spinner, but any later uiState change hides it again because
	 * every state helper sets it to false.
	 */
	private fun onPaginationLoading(loading: Boolean) {
		binding?.apply {
			paginationLoadingSpinner.isVisible = loading
		}
	}

	/**
	 * Success hides all overlays so the content shows through, and Idle is shown as the empty
	 * view; for example, Loading followed by Success leaves nothing drawn above the grid.
	 */
	private fun onWatchlist(state: UiState) {
		when (state) {
			is UiState.Success -> hideAll()
			is UiState.Loading -> showLoading()
			is UiState.Error -> showNotification(state.error)
			is UiState.Idle -> showEmpty()
		}
	}

	private fun addBackStackListener() {
		// The callback is registered with recursive=true, so it also fires for fragments nested
		// inside child fragments.
		backStackListener = object: FragmentManager.FragmentLifecycleCallbacks() {
			// Removes the focus search listener from the frame of the child leanback fragment
			override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
				if (f is VerticalGridSupportFragment) {
					(f.view?.findViewById<View>(LeanbackR.id.grid_frame) as BrowseFrameLayout)
						.onFocusSearchListener = null
				}
			}
		}.also {
			childFragmentManager.registerFragmentLifecycleCallbacks(it, true)
		}
	}

	private fun observeViewModels() {
		watchlistViewModel.uiState.observeNonNull(viewLifecycleOwner) { state ->
			onWatchlist(state)
		}
		// This stream drives only the pagination spinner, separate from the uiState overlays
		// above.
		watchlistViewModel.loading.observeNonNull(viewLifecycleOwner) { isLoading ->
			onPaginationLoading(isLoading)
		}
	}
}
