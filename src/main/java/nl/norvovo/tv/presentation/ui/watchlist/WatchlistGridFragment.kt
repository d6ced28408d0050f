/*
 * Shows the watchlist as a one-column Leanback grid driven by the watchlist view model's uiState,
 * where a Success state fills the title and adapter and any other state empties both. Clicking a
 * card logs an OpenVod analytics event and posts a navigation command that opens the player for
 * that video. A long press asks for confirmation, then logs RemoveFromWatchlist and asks the view
 * model to remove the item. Focus on the last card requests the next page, and every resume asks
 * the view model to refresh if the profile changed.
 */
package nl.norvovo.tv.presentation.ui.watchlist

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsEventParams
import app.analytics2.AnalyticsEventParams.ContentIdAttribute
import app.analytics2.AnalyticsEventParams.ContentSectionDimension
import app.analytics2.AnalyticsEventParams.ErrorParam
import app.analytics2.AnalyticsEventParams.SeriesIdAttribute
import app.analytics2.AnalyticsEventParams.SubtitleAttribute
import app.analytics2.AnalyticsEventParams.TitleAttribute
import app.analytics2.ScreenType
import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.OnItemViewSelectedListener
import app.extensions2.observeNonNull
import component.injectedActivityViewModel
import component.injectedViewModel
import app.navigation.NavigationCommand
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import app.model.UiState
import app.model.VideoModel
import app.player5.StreamType
import resources.R
import ui.start.NavigationViewModel
import app.analytics5.AnalyticsViewModel
import videogrid.VideoGridPresenter
import watchlist.WatchlistViewModel
import videogrid.ListGridPresenter

class WatchlistGridFragment : VerticalGridSupportFragment() {

    // region ViewModels
    private val watchlistViewModel: WatchlistViewModel by injectedActivityViewModel {
        provideWatchlistViewModel()
    }
    private val contentViewModel: AnalyticsViewModel by injectedViewModel {
        analyticsViewModel()
    }
    private val playerViewModel: NavigationViewModel by injectedActivityViewModel {
        navigationViewModel()
    }
    // endregion

    private var firstResume = true

    /**
     * Built at construction so the presenter's click and long-click callbacks call this fragment's
     * handlers. The same instance is handed to the grid in setupGrid and is read by the selection
     * listener to find the last index.
     */
    private val gridAdapter = ArrayObjectAdapter(
        VideoGridPresenter(::onVideoClick, ::onVideoLongClick)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupGrid()
        setupSelectionListener()
    }

    override fun onResume() {
        super.onResume()
        // The first resume leaves the title as Leanback shows it, and later resumes hide it. The
        // hide is posted to the title view's queue so it runs after the current resume work.
        if (firstResume) {
            firstResume = false
        } else {
            titleView.post { hideTitle() }
        }
        // Runs on every resume, the first one included.
        watchlistViewModel.refreshIfProfileChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeWatchlist()
    }

    private fun clearGrid() {
        title = ""
        gridAdapter.clear()
    }

    private fun hideTitle() {
        titleView.visibility = View.GONE
    }

    private fun onVideoClick(video: VideoModel) {
        // These parameters pair the ContentOverview route with the video's identifiers, texts and
        // optional section route, which may be null.
        val events = arrayOf<AnalyticsEventParams>(
            ErrorParam(ScreenType.ContentOverview.route),
            ContentIdAttribute(video.id),
            SeriesIdAttribute(video.seriesId),
            TitleAttribute(video.title),
            SubtitleAttribute(video.subtitle),
            ContentSectionDimension(video.contentSection?.route)
        )
        contentViewModel.logEvent(
            AnalyticsEvent.ContentInteractionEvent.OpenVod(
                video.title,
                video.subtitle,
                *events
            )
        )

        // Only the video id goes into the play configuration.
        val config = PlayConfig.createForContent(video.id)

        playerViewModel.postSecondaryEvent(
            NavigationCommand.NavigatePlayerFragment(
                playConfig = config
            )
        )
    }

    private fun onVideoLongClick(video: VideoModel) {
        AlertDialog.Builder(requireContext(), R.style.dialogTheme)
            .setTitle(getString(R.string.remove))
            .setMessage(getString(R.string.removeMessage))
            .setPositiveButton(getString(R.string.remove)) { _, _ ->
                val events = arrayOf<AnalyticsEventParams>(
                    ErrorParam(ScreenType.Detail.route),
                    ContentIdAttribute(video.id),
                    SeriesIdAttribute(video.seriesId),
                    TitleAttribute(video.title),
                    SubtitleAttribute(video.subtitle)
                )
                contentViewModel.logEvent(
                    AnalyticsEvent.ContentInteractionEvent.RemoveFromWatchlist(
                        video.title,
                        video.subtitle,
                        *events
                    )
                )
                // Removal follows the analytics call and happens only from the positive button,
                // while cancel just dismisses.
                watchlistViewModel.removeItem(video.id)
            }
            .setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
                dialog.dismiss()
            }
            .create()
            .show()
    }

    private fun onWatchlist(display: UiState) {
        // Every state other than Success, whatever its kind, clears the grid and title.
        when (display) {
            is UiState.Success -> showDisplay(display)
            else -> clearGrid()
        }
    }

    // Loads the next page once the last item of the grid gets focus
    private fun setupSelectionListener() {
        setOnItemViewSelectedListener(OnItemViewSelectedListener { itemViewHolder, item, _, _ ->
            val videoModel = item as? VideoModel
            // This holds the last index, not a flag. With 10 items it is 9, so only the tenth card
            // qualifies.
            val isLast = gridAdapter.size() - 1
            if (gridAdapter.indexOf(videoModel) == isLast) {
                // Loading waits until the last card's view actually holds focus, not merely when
                // it is reported as selected.
                if (itemViewHolder?.view?.hasFocus() == true) {
                    watchlistViewModel.loadMore()
                }
            }
        })
    }

    private fun observeWatchlist() {
        // Tied to the view lifecycle, so updates stop when the view is destroyed and resume after
        // it is recreated.
        watchlistViewModel.uiState.observeNonNull(viewLifecycleOwner, ::onWatchlist)
    }

    private fun showDisplay(display: UiState.Success) {
        title = display.titleText
        // A null diff callback replaces the whole contents with the new list.
        gridAdapter.setItems(display.models, null)
    }

    private fun setupGrid() {
        val gridPresenter = ListGridPresenter()
        // A single column makes the grid a vertical list, and paging relies on reaching its last
        // row.
        gridPresenter.numberOfColumns = 1
        gridPresenter.shadowEnabled = false
        setGridPresenter(gridPresenter)
        adapter = gridAdapter
    }

    companion object
}
