/*
 * Shows the seasons of a series as headers in a leanback browse screen, where picking a header
 * opens an episode grid for that season. onCreate sets up the headers, the adapter and a factory
 * that builds each header's page. onViewCreated logs the screen view and starts watching the
 * seasons state of the activity-scoped SeriesEpisodesViewModel, which is the same instance the
 * hosting EpisodesFragment uses. Each non-empty Success state rebuilds the header list from
 * scratch.
 */
package nl.norvovo.tv.presentation.ui.episodes

import app.analytics5.AnalyticsViewModel
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.PageRow
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import androidx.leanback.widget.Row
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import broadcast.Season
import app.extensions2.observeNonNull
import app.solsario.BroomBrowseFragment
import component.BroomComponent
import component.BroomInjector
import episodes.SeasonsLoadState
import app.ui.presenters.TextCardPresenter
import app.series.episodes.SeriesEpisodesViewModel
import app.analytics2.Destination

/**
 * Browse screen with one header per season. Selecting a header opens an EpisodesGridFragment built by
 * RowFragmentFactory.
 */
class EpisodeRowsFragment : BroomBrowseFragment() {

    /**
     * Scoped to the activity, so this reads the seasons state the parent screen already set up. It
     * throws on first access if the injector has no component provider.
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
     * Scoped to this fragment only, unlike the episodes view model.
     */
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
     * Stays null until onCreate calls setupAdapter. populateRows uses safe calls, so it does
     * nothing before then.
     */
    private var rowsAdapter: ArrayObjectAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analyticsViewModel.logScreenView(Destination.SeasonEpisodes)
        observeSeasons()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupRows()
        setupAdapter()

        // The factory is registered for the PageRow class, so every row that populateRows adds
        // gets its content page from RowFragmentFactory.
        mainFragmentRegistry
            .registerFragment(
                PageRow::class.java,
                RowFragmentFactory(),
            )
    }

    override fun onResume() {
        super.onResume()
        // Aligns the selected row to the high edge of the grid. If there is no rows fragment at
        // this point, nothing is set.
        rowsSupportFragment?.verticalGridView?.windowAlignment =
            BaseGridView.WINDOW_ALIGN_HIGH_EDGE
    }

    /**
     * Only a non-empty Success rebuilds the headers. An empty list, Error or Initial leaves the
     * headers already shown in place.
     */
    private fun onSeasonsDisplay(state: SeasonsLoadState) {
        when (state) {
            is SeasonsLoadState.Success -> if (state.models.isNotEmpty()) {
                populateRows(state.models)
            }

            else -> Unit
        }
    }

    private fun observeSeasons() {
        with(episodesViewModel) {
            seriesDetailState.observeNonNull(viewLifecycleOwner, ::onSeasonsDisplay)
            // Also draws the current value at once. populateRows clears the adapter first, so a
            // second delivery of the same state does not duplicate headers.
            seriesDetailState.value?.let(::onSeasonsDisplay)
        }
    }

    private fun setupAdapter() {
        rowsAdapter = ArrayObjectAdapter(ListRowPresenter())
        setAdapter(rowsAdapter)
    }

    private fun setupPresenterSelector() {
        // Every header item, whatever its type, is drawn with TextCardPresenter.
        setHeaderPresenterSelector(object : PresenterSelector() {
            override fun getPresenter(item: Any?): Presenter {
                return TextCardPresenter
            }
        })
    }

    private fun setupRows() {
        headersState = HEADERS_ENABLED
        // Pressing back while a season's content is shown returns focus to the header list.
        isHeadersTransitionOnBackEnabled = true
        setupPresenterSelector()
    }

    // One page row per season; the row index is used as the header id.
    private fun populateRows(seasons: List<Season>) {
        // Clearing first makes each new Success replace the headers rather than append to them.
        // For example, seasons [A, B] give headers with ids 0 and 1 in that order.
        rowsAdapter?.clear()
        seasons.forEachIndexed { index: Int, season: Season ->
            val header = HeaderItem(index.toLong(), season.title).apply {
                description = season.id
            }
            rowsAdapter?.add(PageRow(header))
        }
    }

    private class RowFragmentFactory : BrowseSupportFragment.FragmentFactory<Fragment>() {
        override fun createFragment(rowObj: Any): Fragment {
            // The cast holds because this factory is only registered for PageRow.
            val row = rowObj as Row
            // The season's own id, which populateRows keeps in the header's description.
            val seasonId = row.headerItem.description?.toString()
            // The season title becomes the grid's title.
            val seasonTitle = row.headerItem.name
            return EpisodesGridFragment.create(
                seasonId = seasonId,
                title = seasonTitle,
            )
        }
    }
}
