/*
 * Displays a season's episodes in a single-column leanback grid that a BrowseSupportFragment can
 * host through the main fragment adapter. The season id and title come from the arguments Bundle
 * that create builds. onCreate attaches the grid presenter and adapter and passes the season id to
 * the episodes view model. onViewCreated sets the title and padding, then observes load states,
 * and each state rewrites rowsAdapter. Focusing the first or last video requests more episodes;
 * clicking a video logs an analytics event and posts a navigation command.
 */
package nl.norvovo.tv.presentation.ui.episodes

import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.VerticalGridPresenter
import app.analytics2.AnalyticsEvent.ContentInteractionEvent
import app.analytics2.AnalyticsEventParams
import app.analytics2.AnalyticsEventParams.ContentIdAttribute
import app.analytics2.AnalyticsEventParams.ContentSectionDimension
import app.analytics2.AnalyticsEventParams.ErrorParam
import app.analytics2.AnalyticsEventParams.SeriesIdAttribute
import app.analytics2.AnalyticsEventParams.SubtitleAttribute
import app.analytics2.AnalyticsEventParams.TitleAttribute
import app.analytics2.Destination
import app.model.VideoModel
import app.navigation.NavigationCommand
import app.res.DimenIds
import app.res.StringIds
import app.extensions2.observeNonNull
import component.getViewModel
import component.injectComponent
import episodes.EpisodesLoadState
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import presenters.ItemPresenterSelector
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import ui.start.NavigationViewModel

class EpisodesGridFragment : VerticalGridSupportFragment(), BrowseSupportFragment.MainFragmentAdapterProvider {

    companion object {
        /**
         * The keys must match the ones read by seasonId and seasonTitle. seasonId may be null and
         * is stored as given.
         */
        fun create(seasonId: String?, title: String) = EpisodesGridFragment().apply {
            arguments = Bundle().apply {
                putString("extra_season_id", seasonId)
                putString("extra_season_title", title)
            }
        }
    }

    private val seasonId: String?
        get() = arguments?.getString("extra_season_id")

    private val seasonTitle: String?
        get() = arguments?.getString("extra_season_title")

    /**
     * The episodes and player view models are requested with the activity as owner, while
     * seasonViewModel uses the default owner.
     */
    private val episodesViewModel by getViewModel(ownerProducer = { requireActivity() }) { episodesViewModel }
    private val seasonViewModel by getViewModel { seasonViewModel }
    private val playerVm: NavigationViewModel by getViewModel(ownerProducer = { requireActivity() }) { playerViewModel }
    private val presenter by injectComponent { themeWrapper }

    /**
     * Each clicked item is routed to onVideoClick. Stable ids are enabled before any item is
     * added.
     */
    private val rowsAdapter = ArrayObjectAdapter(ItemPresenterSelector(::onVideoClick)).apply { setHasStableIds(true) }

    private val mainFragmentAdapter = BrowseSupportFragment.MainFragmentAdapter(
        this
    )

    private val gridPresenter = VerticalGridPresenter(1, false).apply {
        numberOfColumns = 1
        shadowEnabled = false
    }

    override fun getMainFragmentAdapter(): BrowseSupportFragment.MainFragmentAdapter<*> = mainFragmentAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupRows()
        // This runs before the view exists. The season id is passed on even when it is null.
        episodesViewModel.onEpisodeChanged(seasonId)
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        // Views this fragment inflates go through the inflater that themeWrapper returns.
        return presenter.wrapInflater(super.onGetLayoutInflater(savedInstanceState))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTitleAndPadding()
        observeEpisodes()
    }

    private fun onEpisodesDisplay(episodesDisplay: EpisodesLoadState) {
        when (episodesDisplay) {
            is EpisodesLoadState.Initial -> {
                // The placeholder string is added only to an empty adapter, so a repeated Initial
                // state does not stack placeholders.
                if (rowsAdapter.size() == 0) {
                    rowsAdapter.add(getString(StringIds.episodesPlaceholder))
                }
            }

            is EpisodesLoadState.LoadingMore -> {
                if (episodesDisplay.loadingDirection == EpisodesLoadState.LoadingDirection.UP) {
                    // A plain object is inserted at index 0 for an upward load and appended for a
                    // downward load. It stays until a Success state replaces the items.
                    rowsAdapter.add(0, Any())
                }

                if (episodesDisplay.loadingDirection == EpisodesLoadState.LoadingDirection.DOWN) {
                    rowsAdapter.add(Any())
                }
            }

            is EpisodesLoadState.Success -> {
                // With a null diff callback, all items are replaced in one step. Edge objects and
                // the placeholder from earlier states are dropped.
                rowsAdapter.setItems(episodesDisplay.models, null)
                episodesDisplay.scrollToIndex?.let {
                    // scrollToIndex is converted with toInt before selection. For example, 12
                    // selects the thirteenth row.
                    setSelectedPosition(it.toInt())
                }
            }

            else -> {
                // Intentionally left blank
            }
        }
        // Notify the fragment host, if any
        mainFragmentAdapter.fragmentHost?.notifyDataReady(mainFragmentAdapter)
    }

    private fun onVideoClick(video: VideoModel) {
        val title = video.title
        val subtitle = video.subtitle
        val analyticsParams = arrayOf<AnalyticsEventParams>(
            ErrorParam(Destination.Episodes.route),
            ContentIdAttribute(video.id),
            SeriesIdAttribute(video.seriesId),
            TitleAttribute(title),
            SubtitleAttribute(subtitle),
            ContentSectionDimension(video.contentSection?.route)
        )

        // The same title and subtitle go both into the event fields and into the custom
        // dimensions.
        seasonViewModel.logEvent(
            event = ContentInteractionEvent.OpenVod(
                title = title,
                subtitle = subtitle,
                customDimensions = *analyticsParams
            )
        )
        val config = PlayConfig.createForContent(video.id)
        playerVm.postSecondaryEvent(NavigationCommand.NavigateDetailFragment(config))
    }

    private fun observeEpisodes() {
        // Registration is tied to viewLifecycleOwner, so it ends with the view and is made again
        // on the next onViewCreated.
        observeNonNull(episodesViewModel.episodeState, viewLifecycleOwner, ::onEpisodesDisplay)
    }

    private fun setupRows() {
        setGridPresenter(gridPresenter)
        setAdapter(rowsAdapter)
        setOnItemViewSelectedListener { itemViewHolder, item, rowViewHolder, row -> handleItemSelected(itemViewHolder, item, rowViewHolder, row) }
    }

    // Loads more episodes when the focused item is the first or the last one
    private fun handleItemSelected(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
        val video = item as? VideoModel
        // With 20 items lastItemIndex is 19, so focusing the video at index 19 calls
        // loadNextEpisodes. Items that are not VideoModel become null after the cast.
        val lastItemIndex = rowsAdapter.size().minus(1)
        // A load needs hasFocus() true on the holder's view, so a null holder never triggers one;
        // selection alone without focus loads nothing.
        if (rowsAdapter.indexOf(video) == 0 && itemViewHolder?.view?.hasFocus() == true) {
            episodesViewModel.loadPreviousEpisodes()
        }

        if (rowsAdapter.indexOf(video) == lastItemIndex && itemViewHolder?.view?.hasFocus() == true) {
            episodesViewModel.loadNextEpisodes()
        }
    }

    private fun setupTitleAndPadding() {
        title = seasonTitle
        resources.getDimensionPixelSize(DimenIds.horizontalPadding).let {
            val verticalPadding = resources.getDimensionPixelSize(DimenIds.verticalPadding)
            // requireView needs a created view, which is why this runs from onViewCreated. The
            // same horizontal value pads left and right, and the vertical value pads top and
            // bottom.
            requireView().setPadding(it, verticalPadding, it, verticalPadding)
        }
    }
}
