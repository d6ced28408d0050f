/*
 * Hosts the tracked series screen as the main fragment of a leanback browse container. It switches
 * its loading, empty and notification overlays to match the content state from an activity-scoped
 * view model. When the view is created, it logs a screen view, subscribes to content and
 * pagination-loading updates, and registers child lifecycle callbacks, which onDestroyView
 * unregisters. onResume asks the shared view model to refresh if the profile changed. Both view
 * models are created lazily through the same factory pattern: the analytics one is scoped to the
 * fragment, the series one to the activity.
 */
package nl.norvovo.tv.presentation.ui.series

import app.analytics5.AnalyticsViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks
import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.widget.BrowseFrameLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import component.ComponentHolder
import app.analytics2.Destination
import app.extensions2.observeNonNull
import app.extensions2.viewBinding
import nl.norvovo.tv.presentation.R
import nl.norvovo.tv.presentation.databinding.TvFragmentSeriesBinding
import ui.state.ContentState
import app.broadcast.NotificationDisplay
import app.series.tracked.TrackedSeriesViewModel

class SeriesFragment : Fragment(R.layout.series_layout),
    BrowseSupportFragment.MainFragmentAdapterProvider {

    private val binding by viewBinding(TvFragmentSeriesBinding::bind)

    private val fragmentViewModel: AnalyticsViewModel by lazy {
        val provider = ComponentHolder.component
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                provider.get().analyticsViewModel() as T
        }
        ViewModelProvider(this, factory)[AnalyticsViewModel::class.java]
    }

    /**
     * Scoped to the activity, so the instance and its content survive this fragment's view being
     * recreated. requireActivity means first access must happen while the fragment is attached.
     */
    private val activityViewModel: TrackedSeriesViewModel by lazy {
        val provider = ComponentHolder.component
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                provider.get().trackedSeriesViewModel() as T
        }
        ViewModelProvider(requireActivity(), factory)[TrackedSeriesViewModel::class.java]
    }

    // Keep the lifecycle callbacks around to unregister them on view destroy.
    private var fragmentCallbacks: FragmentLifecycleCallbacks? = null

    /**
     * Lets a parent BrowseSupportFragment use this fragment as its main content; each call creates
     * a new adapter.
     */
    override fun getMainFragmentAdapter(): BrowseSupportFragment.MainFragmentAdapter<*> {
        return BrowseSupportFragment.MainFragmentAdapter(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The style is applied to the context theme before super inflates the layout so the
        // inflated views pick up TvTheme attributes; passing true lets it override attributes
        // already set.
        requireContext().theme
            .applyStyle(R.style.TvTheme, true)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /** Unregisters the child fragment lifecycle callbacks */
    override fun onDestroyView() {
        // Pairs with the registration in onViewCreated, so a recreated view does not leave an
        // earlier callback on the child manager.
        fragmentCallbacks?.let { childFragmentManager.unregisterFragmentLifecycleCallbacks(it) }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        activityViewModel.refreshIfProfileChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fragmentViewModel.logScreenView(Destination.TrackedSeries)

        observeViewModels()
        registerFragmentCallbacks()
    }

    private fun showContent() {
        // Hides every overlay, including the pagination spinner, so only the content shows;
        // nothing happens when binding is null.
        binding?.run {
            loadingSpinner.isVisible = false
            paginationLoadingSpinner.isVisible = false
            notificationView.isVisible = false
            emptyView.isVisible = false
        }
    }

    private fun showEmpty() {
        binding?.run {
            notificationView.isVisible = false
            loadingSpinner.isVisible = false
            paginationLoadingSpinner.isVisible = false
            emptyView.isVisible = true
        }
    }

    private fun showNotification(notification: NotificationDisplay?) {
        binding?.run {
            notificationView.isVisible = true
            loadingSpinner.isVisible = false
            paginationLoadingSpinner.isVisible = false
            emptyView.isVisible = false

            notificationView.setNotification(notification)
        }
    }

    private fun showLoading() {
        binding?.run {
            loadingSpinner.isVisible = true
            paginationLoadingSpinner.isVisible = false
            notificationView.isVisible = false
            emptyView.isVisible = false
        }
    }

    /**
     * Clears the focus search listener of child [BrowseSupportFragment]s when their views are destroyed.
     */
    private fun registerFragmentCallbacks() {
        val fragmentCallbacks = object : FragmentLifecycleCallbacks() {

            override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
                // Only BrowseSupportFragment children are handled; clearing the listener drops the
                // frame's reference to it once that child's view is gone.
                if (f is BrowseSupportFragment) {
                    val browseFrame = f.view?.findViewById<View>(androidx.leanback.R.id.browse_frame)
                    (browseFrame as BrowseFrameLayout).onFocusSearchListener = null
                }
            }
        }

        // Passing true also applies the callback to fragments nested inside the children, not only
        // to direct children.
        childFragmentManager.registerFragmentLifecycleCallbacks(fragmentCallbacks, true)
        this.fragmentCallbacks = fragmentCallbacks
    }

    private fun observeViewModels() {
        activityViewModel.content.observeNonNull(viewLifecycleOwner, ::onSeries)
        activityViewModel.loading.observeNonNull(viewLifecycleOwner, ::onPaginationLoading)
    }

    private fun onPaginationLoading(loading: Boolean) {
        // Toggles only the pagination spinner; any later content state resets it through the show
        // methods.
        binding?.paginationLoadingSpinner?.isVisible = loading
    }

    private fun onSeries(state: ContentState) {
        // For example, an Error state shows its error in the notification view and hides both
        // spinners and the empty view, while Success hides every overlay.
        when (state) {
            is ContentState.Success -> {
                showContent()
            }
            is ContentState.Loading -> {
                showLoading()
            }
            is ContentState.Error -> {
                showNotification(state.error)
            }
            is ContentState.Empty -> {
                showEmpty()
            }
        }
    }
}
