/*
 * Leanback search screen: typed text is debounced before being searched, while submitted text is
 * searched at once and logged. Each result state from the content view model replaces the rows of
 * a single adapter. onViewCreated applies the theme, logs the screen view, wires the search bar
 * and result provider, then starts observing and sets the header. Tile clicks post detail-screen
 * navigation commands to an activity-scoped view model. The three lazily created view models
 * require ComponentHolder.component to be set before their first use.
 */
package tv.search

import androidx.core.content.ContextCompat
import androidx.leanback.app.SearchSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.SearchBar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.analytics2.AnalyticsEvent
import app.analytics2.Destination
import app.analytics5.AnalyticsViewModel
import app.broadcast.NotificationDisplay
import app.solsario.BroomRowsFragment
import app.extensions2.resolveAttribute2
import app.extensions2.withTheme
import app.model.VideoModel
import app.navigation.NavigationCommand
import app.res.AttrIdsGroup
import app.res.DrawableIds
import app.res.StringIds2
import app.series.SearchResultsDisplay
import app.series.SeriesModel
import app.tile.presenter.NotificationPresenter
import app.tile.presenter.SearchResultsPresenter
import app.tile.presenter.SearchSeriesPresenter
import app.tile.presenter.SearchTilePresenter
import app.tile.presenter.XmlTilePresenter
import app.extensions2.observeNonNull
import component.ComponentHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import leanback.LeanbackIds
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import ui.start.NavigationViewModel

class SearchFragment : BroomRowsFragment(), SearchSupportFragment.SearchResultProvider {

    /**
     * Scoped to this fragment. The factory ignores modelClass and returns the injected search
     * content view model, which the provider then keeps for the fragment's ViewModelStore.
     */
    private val contentViewModel by lazy {
        val injector = checkNotNull(ComponentHolder.component) {
            "BroomInjector is not initialized, please call BroomInjector.initialize() first."
        }
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                injector.get().searchContentViewModel() as T
        }).get(ContentViewModel::class.java)
    }

    private val trackingViewModel by lazy {
        val injector = checkNotNull(ComponentHolder.component) {
            "BroomInjector is not initialized, please call BroomInjector.initialize() first."
        }
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                injector.get().analyticsViewModel() as T
        }).get(AnalyticsViewModel::class.java)
    }

    private val searchViewModel by lazy {
        val injector = checkNotNull(ComponentHolder.component) {
            "BroomInjector is not initialized, please call BroomInjector.initialize() first."
        }
        // The activity is the owner here, so this navigation view model is shared beyond this
        // fragment, unlike the two fragment-scoped ones above.
        ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                injector.get().navigationViewModel() as T
        }).get(NavigationViewModel::class.java)
    }

    /**
     * Leanback receives this one adapter through getResultsAdapter, and every show method clears
     * and refills it.
     */
    private val rowsAdapter = ArrayObjectAdapter(SearchResultsPresenter())
    /**
     * Holds the pending debounced search so the next keystroke can cancel it.
     */
    private var searchJob: Job? = null
    /**
     * Set only on submit, so the no-results event reports the last submitted query, not text typed
     * afterwards.
     */
    private var lastQuery: String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Paints the search theme's window background before the super call. If the context or the
        // themed context is null, the background is left unchanged.
        view.context?.withTheme(AttrIdsGroup.searchTheme)?.let {
            view.setBackgroundColor(it.resolveAttribute2(android.R.attr.windowBackground).data)
        }
        super.onViewCreated(view, savedInstanceState)
        trackingViewModel.logScreenView(Destination.Search)
        setupSearchBar(view)
        setSearchResultProvider(this)
        observeViewModels()
        setupHeader()
    }

    private fun setupHeader() {
        title = getString(StringIds2.searchTitle)
        badgeDrawable = ContextCompat.getDrawable(requireContext(), DrawableIds.searchBadge)
    }

    // -- Search widget and adapter --

    override fun getResultsAdapter(): ObjectAdapter = rowsAdapter

    /**
     * Each non-empty change cancels the previous job and waits 300 ms, so typing "cat" quickly
     * searches only "cat". Empty text neither cancels nor starts anything. Returning true marks
     * the change as handled.
     */
    override fun onQueryTextChange(newQuery: String): Boolean {
        if (!TextUtils.isEmpty(newQuery)) {
            searchJob?.cancel()
            searchJob = CoroutineScope(Dispatchers.Main).launch {
                delay(SEARCH_DELAY_IN_MILLISECONDS)
                contentViewModel.search(newQuery)
            }
        }
        return true
    }

    /**
     * Searches immediately and records the query for a possible no-results event.
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        if (!TextUtils.isEmpty(query)) {
            lastQuery = query
            contentViewModel.search(query)
            trackingViewModel.logEvent(AnalyticsEvent.SearchSubmit(query))
        }
        return true
    }

    @Suppress("EmptyFunctionBlock")
    private fun onFireTvCheck(useFireTv: Boolean) {
        if (useFireTv) {
            try {
                // Registers an empty callback; a rejected registration is ignored
                setSpeechRecognitionCallback {}
            } catch (e: IllegalStateException) {
            }
        }
    }

    private fun setupSearchBar(rootView: View) {
        // Routes the bar's change and submit events to this fragment's handlers. If no view has
        // that id, no listener is set.
        rootView.findViewById<SearchBar>(LeanbackIds.searchBar)?.apply {
            setSearchBarListener(object : SearchBar.SearchBarListener {
                override fun onSearchQueryChange(query: String) {
                    onQueryTextChange(query)
                }

                override fun onSearchQuerySubmit(query: String) {
                    onQueryTextSubmit(query)
                }

                override fun onKeyboardDismiss(query: String) {
                    // Moves focus to the results shortly after the keyboard is dismissed
                    rootView.postDelayed({
                        rowsSupportFragment?.verticalGridView?.requestFocus()
                    }, 200)
                }
            })
        }
    }

    // -- Result presenters --

    private fun showError(error: NotificationDisplay) {
        rowsAdapter.clear()
        rowsAdapter.add(createErrorRow(error))
    }

    private fun showEmptyState() {
        rowsAdapter.clear()
        rowsAdapter.add(createEmptyRow())
    }

    private fun showSearchResults(seriesList: List<SeriesModel>, videos: List<VideoModel>) {
        rowsAdapter.clear()
        // Adds at most one series row, then episode rows of up to MAX_VIDEO_ROW videos each. For
        // example, 7 videos give rows of 3, 3 and 1, and only the first carries the episodes
        // header.
        if (seriesList.isNotEmpty()) {
            rowsAdapter.add(createSeriesRow(seriesList))
        }
        if (videos.isNotEmpty()) {
            videos.chunked(MAX_VIDEO_ROW)
                .forEach {
                    // indexOf compares against a fresh chunking by list equality, so index 0
                    // identifies the first chunk.
                    val showHeader = videos.chunked(MAX_VIDEO_ROW).indexOf(it) == 0
                    rowsAdapter.add(createEpisodeRow(it, showHeader))
                }
        }
        // A Success with both lists empty leaves no rows and only logs NoSearchResults.
        if (seriesList.isEmpty() && videos.isEmpty()) {
            trackingViewModel.logEvent(AnalyticsEvent.NoSearchResults(lastQuery))
        }
    }

    private fun createErrorRow(error: NotificationDisplay): ListRow {
        val presenter = NotificationPresenter()
        val adapter = ArrayObjectAdapter(presenter)
        adapter.add(error)
        return ListRow(adapter)
    }

    private fun createEmptyRow(): ListRow {
        val presenter = XmlTilePresenter()
        val adapter = ArrayObjectAdapter(presenter)
        // A single placeholder item, so the row shows exactly one XmlTilePresenter tile.
        adapter.add(Any())
        return ListRow(adapter)
    }

    private fun createSeriesRow(items: List<SeriesModel>): ListRow {
        val presenter = SearchSeriesPresenter(::onSeriesClick)
        val adapter = ArrayObjectAdapter(presenter)
        adapter.setItems(items, null)
        return ListRow(HeaderItem(getString(StringIds2.seriesHeader)), adapter)
    }

    private fun createEpisodeRow(items: List<VideoModel>, showHeader: Boolean): ListRow {
        val presenter = SearchTilePresenter(::onEpisodeClick)
        val adapter = ArrayObjectAdapter(presenter)
        adapter.setItems(items, null)
        return if (showHeader) {
            ListRow(HeaderItem(getString(StringIds2.episodesHeader)), adapter)
        } else {
            ListRow(adapter)
        }
    }

    // -- Navigation callbacks --

    private fun onEpisodeClick(video: VideoModel) {
        // Episodes open the detail screen with a play config for the video id, while series pass
        // only the series id. Both go through the activity-scoped view model.
        searchViewModel.postSecondaryEvent(NavigationCommand.NavigateDetailFragment(playConfig = PlayConfig.createForContent(video.id)))
    }

    private fun onSeriesClick(series: SeriesModel) {
        searchViewModel.postSecondaryEvent(NavigationCommand.NavigateDetailFragment(seriesId = series.id))
    }

    private fun onSearchResultsDisplay(result: SearchResultsDisplay) {
        // Empty and Error each replace the rows with one tile, and Success replaces them with zero
        // or more result rows.
        when (result) {
            is SearchResultsDisplay.Empty -> showEmptyState()
            is SearchResultsDisplay.Error -> showError(result.error)
            is SearchResultsDisplay.Success -> showSearchResults(result.series, result.videos)
        }
    }

    private fun observeViewModels() {
        // Bound to the view's lifecycle, so updates stop when the view is destroyed and re-attach
        // when it is created again.
        contentViewModel.fireTvState().observeNonNull(viewLifecycleOwner, ::onFireTvCheck)
        contentViewModel.searchResults().observeNonNull(viewLifecycleOwner, ::onSearchResultsDisplay)
    }

    companion object {
        /**
         * The typed query must sit idle for 300 ms before it is searched, and episode rows hold at
         * most 3 videos.
         */
        private const val SEARCH_DELAY_IN_MILLISECONDS = 300L
        private const val MAX_VIDEO_ROW = 3
    }
}
