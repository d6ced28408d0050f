/*
 * Wires the search field to SearchViewModel. Typing calls onQueryChanged, and the view model's
 * combined LiveData drives onCombined. That method switches between the content, spinner and
 * no-result panes and fills the two Epoxy controllers. Item clicks go through the activity-scoped
 * PlayerViewModel. Both view models are built lazily on first access, and BroomInjector must be
 * initialized by then.
 */
package searchv2

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.broadcast.NotificationDisplay
import app.broadcast.Sentiment
import app.extensions2.viewBinding
import base.BaseFragment
import broom.injectedActivityViewModel
import chromecast.ChromecastViewModel
import component.BroomInjector
import databinding.FragmentSearchBinding
import extensions.observeWith
import navigation.NavigationEvent
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.ui.search.connectedState
import nl.norvovo.mobile.presentation.ui.series.epoxy.tile.SeriesTileController
import nl.norvovo.mobile.presentation.ui.video.epoxy.row.VideoRowController
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import player.PlayerViewModel
import search.SearchViewModel
import searchmodel.SearchCombinedDisplay
import seriesmodel.SeriesDisplay
import ae.VideoDisplayState
import widgets.addSearchTextListener

/**
 * The second search screen (adult profiles with the search-results-v2 flag), after the first: a query
 * typed in the field shows the programmes, series and movies of the typed search; a series opens its
 * page, a programme or movie plays.
 */
class SearchV2Fragment : BaseFragment(R.layout.fragment_search) {

    /**
     * Nullable: both onCombined and onViewCreated return early when there is no binding.
     */
    private val binding by viewBinding(FragmentSearchBinding::bind)

    /**
     * Lazy, so the view model is looked up on first use. The factory runs only when this
     * fragment's ViewModelStore holds no SearchViewModel yet; later accesses reuse the stored one.
     */
    private val searchViewModel by lazy {
        // Throws on first access if the injector has no component yet.
        val binder = BroomInjector.componentProvider()
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            // The factory ignores modelClass and casts whatever searchV2ViewModel returns.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = binder.get().searchV2ViewModel() as T
        })[SearchViewModel::class.java]
    }

    /** Activity-scoped: every navigation from this screen goes through it. */
    private val playerViewModel by lazy {
        val binder = BroomInjector.componentProvider()
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        // Keyed on the activity, so other fragments of the same activity get the same instance.
        ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = binder.get().listPlayerViewModel() as T
        })[PlayerViewModel::class.java]
    }

    /** Activity-scoped, as the first search's: the cast button follows the cast device. */
    private val chromecastViewModel by injectedActivityViewModel<ChromecastViewModel> { it.chromecastViewModel() }

    private val seriesController = SeriesTileController().apply {
        // A series tile opens that series' detail page by its id.
        itemClickListener = { _, series -> playerViewModel.navigate(NavigationEvent.SeriesDetail(series.id)) }
    }
    private val videoController = VideoRowController().apply {
        // A video starts the player with the video's id.
        itemClickListener = { _, video -> playerViewModel.navigate(NavigationEvent.Player(PlayConfig(video.id))) }
    }

    /**
     * Each state shows at most one of content, spinner and no-result. Idle hides all three.
     */
    private fun onCombined(display: SearchCombinedDisplay) {
        val b = binding ?: return
        b.content.isVisible = display is SearchCombinedDisplay.Results
        b.loadingSpinner.isVisible = display is SearchCombinedDisplay.Loading
        b.noResult.isVisible = display is SearchCombinedDisplay.NoResults
        // The error view is hidden on every state; on Error only setNotification is called.
        b.errorView.isVisible = false
        when (display) {
            is SearchCombinedDisplay.Results -> {
                // Each Results replaces the whole data of both controllers.
                seriesController.setData(SeriesDisplay.Tiles(display.series, false))
                videoController.setData(VideoDisplayState.Rows(display.videos, false))
            }
            is SearchCombinedDisplay.NoResults ->
                b.noResultTitle.text = "${getString(R.string.search_results_none_title)} '${display.query}'"
            // A failed search offers to search again.
            is SearchCombinedDisplay.Error -> b.errorView.setNotification(
                NotificationDisplay(
                    getString(R.string.error_data_message), getString(R.string.retry), Sentiment.NEGATIVE, NotificationDisplay.DisplayTime.ALWAYS,
                ) { searchViewModel.onRetryClicked() },
            )
            else -> Unit
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        b.seriesList.adapter = seriesController.adapter
        b.videoList.adapter = videoController.adapter
        // Only clears the field. An empty query, once passed on, makes the view model show Idle.
        b.close.setOnClickListener { b.search.text?.clear() }
        // The close button is hidden while the query is empty. The view model trims the query and
        // ignores a repeat unless the last search failed.
        b.search.addSearchTextListener { query ->
            b.close.isGone = query.isEmpty()
            searchViewModel.onQueryChanged(query)
        }
        // Observed with the view's lifecycle owner, so the observer goes away with the view.
        searchViewModel.combined().observeWith(viewLifecycleOwner, ::onCombined)
        // The cast button is nullable, and it receives the inverse of the connected flag.
        chromecastViewModel.connectedState().observeWith(viewLifecycleOwner) { b.castButton?.updateCastState(!it) }
        // Gives the search field focus as soon as the screen opens.
        b.search.requestFocus()
    }
}
