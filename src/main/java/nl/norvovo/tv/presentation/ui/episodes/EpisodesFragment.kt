/*
 * Hosts the episodes screen. It reads the series from navigation arguments, asks the
 * activity-shared view model to load it, and fills its content container with either a per-season
 * header browser or a single flat episode grid. The seasons state picks the content. The episode
 * state and the seasons Error and Initial states switch the overlays (spinner, notification, empty
 * text), and each helper leaves at most one of them visible. Observers are attached before loading
 * starts, so no early state is missed.
 */
package nl.norvovo.tv.presentation.ui.episodes

import app.analytics5.AnalyticsViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.leanback.app.BrowseSupportFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import app.extensions2.observeNonNull
import app.solsario.BroomSupportFragment
import component.BroomComponent
import component.BroomInjector
import nl.norvovo.tv.presentation.R
import nl.norvovo.tv.presentation.databinding.TvFragmentEpisodesBinding
import episodes.EpisodesLoadState
import episodes.SeasonsLoadState
import app.broadcast.NotificationDisplay
import app.series.episodes.EpisodesFragmentArgs
import app.series.episodes.SeriesEpisodesViewModel
import app.analytics2.Destination
import app.extensions2.viewBinding

/**
 * Implementing MainFragmentAdapterProvider lets this fragment be hosted as a main page inside a
 * BrowseSupportFragment.
 */
class EpisodesFragment :
    BroomSupportFragment(R.layout.tv_fragment_episodes),
    BrowseSupportFragment.MainFragmentAdapterProvider {

    /**
     * The binding may be null, so the overlay helpers use safe calls and do nothing without a
     * view.
     */
    private val binding by viewBinding(TvFragmentEpisodesBinding::bind)

    private val args: EpisodesFragmentArgs by navArgs()

    private val analyticsViewModel: AnalyticsViewModel by lazy {
        BroomInjector.componentProvider?.let { provider ->
            ViewModelProvider(
                this,
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        (provider.get() as BroomComponent).analyticsViewModel() as T
                },
            ).get(AnalyticsViewModel::class.java)
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    /**
     * Activity-scoped, so the EpisodeRowsFragment placed in the content container gets this same
     * instance and its seasons state.
     */
    private val episodesViewModel: SeriesEpisodesViewModel by lazy {
        BroomInjector.componentProvider?.let { provider ->
            ViewModelProvider(
                requireActivity(),
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        (provider.get() as BroomComponent).seriesEpisodesViewModel() as T
                },
            ).get(SeriesEpisodesViewModel::class.java)
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    /**
     * A new adapter wrapping this fragment is returned on every call.
     */
    override fun getMainFragmentAdapter(): BrowseSupportFragment.MainFragmentAdapter<Fragment> =
        BrowseSupportFragment.MainFragmentAdapter(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The style is applied before super inflates the layout, so the inflated views pick it up.
        // Passing true lets it override attributes the theme already sets.
        requireContext().theme.applyStyle(R.style.episodesStyle, true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analyticsViewModel.logScreenView(Destination.Episodes)

        // Observers are registered before setupSeries so that any state emitted while setting up
        // reaches the handlers.
        observeViewModel()
        episodesViewModel.setupSeries(
            seriesId = args.seriesId,
            selectedEpisodeId = args.contentId,
            episodeId = args.seasonId,
            identifyPlaylistReload = args.isVod,
        )
    }

    private fun observeViewModel() {
        with(episodesViewModel) {
            seriesDetailState.observeNonNull(viewLifecycleOwner, ::onSeasonsDisplay)
            episodeState.observeNonNull(viewLifecycleOwner, ::onEpisodes)
        }
    }

    /**
     * Replace rather than add, so each seasons Success swaps out the previous content fragment.
     * For example, showSeasons true gives season headers, while false gives one grid with no
     * season id and the generic episodes title.
     */
    private fun replaceContentFragment(isShowSeasons: Boolean) {
        childFragmentManager.beginTransaction()
            .replace(
                R.id.contentContainer,
                if (isShowSeasons) {
                    EpisodeRowsFragment()
                } else {
                    EpisodesGridFragment.create(
                        seasonId = null,
                        title = getString(R.string.episodesTitle),
                    )
                },
            )
            .commit()
    }

    /**
     * Used for Success and Initial episode states, when the content container itself carries the
     * screen.
     */
    private fun hideAllStates() {
        binding?.apply {
            loadingSpinner.isVisible = false
            notificationView.isVisible = false
            emptyText.isVisible = false
        }
    }

    /**
     * Shown only for the Initial seasons state.
     */
    private fun showEmptyText() {
        binding?.apply {
            loadingSpinner.isVisible = false
            notificationView.isVisible = false
            emptyText.isVisible = true
        }
    }

    /**
     * Hides the other overlays before showing the notification, so a spinner from an earlier
     * Loading state does not stay on screen.
     */
    private fun showNotification(notification: NotificationDisplay) {
        binding?.apply {
            notificationView.isVisible = true
            loadingSpinner.isVisible = false
            emptyText.isVisible = false
            notificationView.setNotification(notification)
        }
    }

    private fun showLoading() {
        binding?.apply {
            loadingSpinner.isVisible = true
            notificationView.isVisible = false
            emptyText.isVisible = false
        }
    }

    /**
     * Any other episode state leaves the overlays as they are.
     */
    private fun onEpisodes(state: EpisodesLoadState) {
        when (state) {
            is EpisodesLoadState.Success -> hideAllStates()
            is EpisodesLoadState.Loading -> showLoading()
            is EpisodesLoadState.Error -> showNotification(state.error)
            is EpisodesLoadState.Initial -> hideAllStates()
            else -> Unit
        }
    }

    /**
     * Success changes only the content fragment and leaves the overlays to the episode state
     * handler.
     */
    private fun onSeasonsDisplay(state: SeasonsLoadState) {
        when (state) {
            is SeasonsLoadState.Success -> replaceContentFragment(isShowSeasons = state.showSeasons)
            is SeasonsLoadState.Error -> showNotification(state.error)
            is SeasonsLoadState.Initial -> showEmptyText()
        }
    }
}
