/*
 * Shows a watch-history list as a single-column leanback grid and fills it from the
 * activity-scoped feed view model. Each successful state replaces the grid's items and title, and
 * focusing the last item asks the feed for another page. A click logs an analytics event and posts
 * a navigation command that opens the player for that item. A long click opens a dialog where, on
 * confirming, the item is logged and removed through the continue-watching view model. The four
 * view models are built lazily from the component held in ComponentHolder, so none exists until
 * first used.
 */
package nl.norvovo.tv.presentation.ui.profile.watchhistory

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsEventParams
import app.analytics2.ScreenType
import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import component.BroomComponent
import component.ComponentHolder
import app.continuewatching.ContinueWatchingViewModel
import app.extensions2.observeNonNull
import app.feed.viewmodel.FeedViewModel
import app.navigation.NavigationCommand
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import app.model.UiState
import app.model.VideoModel
import app.res.ColorIds2
import app.res.StringIds2
import ui.start.NavigationViewModel
import app.analytics5.AnalyticsViewModel
import videogrid.VideoGridPresenter
import videogrid.ListGridPresenter

/**
 * Star projection makes get() return Any?, so each factory below casts the result to
 * BroomComponent.
 */
private typealias Provider = javax.inject.Provider<*>

class WatchHistoryGridFragment : VerticalGridSupportFragment() {
    companion object

    // Activity-scoped, so other fragments of the same activity share this feed state; first access
    // throws IllegalStateException if ComponentHolder.component is still null.
    private val feedViewModel: FeedViewModel by lazy {
        ComponentHolder.component?.let { component -> ViewModelProvider(requireActivity(), MainViewModelFactory(component)).get(FeedViewModel::class.java) }
            ?: run { throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.") }
    }

    // Scoped to this fragment rather than the activity, unlike the other three view models.
    private val analyticsViewModel: AnalyticsViewModel by lazy {
        ComponentHolder.component?.let { component -> ViewModelProvider(this, HistoryViewModelFactory(component)).get(AnalyticsViewModel::class.java) }
            ?: run { throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.") }
    }

    private val navigationViewModel: NavigationViewModel by lazy {
        ComponentHolder.component?.let { component -> ViewModelProvider(requireActivity(), PlayerViewModelFactory(component)).get(NavigationViewModel::class.java) }
            ?: run { throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.") }
    }

    private val continueWatchingViewModel: ContinueWatchingViewModel by lazy {
        ComponentHolder.component?.let { component -> ViewModelProvider(requireActivity(), ActionsViewModelFactory(component)).get(ContinueWatchingViewModel::class.java) }
            ?: run { throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.") }
    }

    // Created with the fragment and kept across view recreation; the presenter routes clicks and
    // long clicks to the two handlers below.
    private val adapter: ArrayObjectAdapter = ArrayObjectAdapter(VideoGridPresenter(::onVideoClick, ::onVideoLongClick))

    private fun onLastViewed(state: UiState) {
        // Non-success states are ignored, so the grid keeps whatever it showed last.
        if (state is UiState.Success) {
            showItems(state)
        }
    }

    private fun onVideoClick(model: VideoModel) {
        val eventParams = arrayOf<AnalyticsEventParams>(
            AnalyticsEventParams.ErrorParam(destination = ScreenType.ContentOverview.route),
            AnalyticsEventParams.ContentIdAttribute(contentId = model.id),
            AnalyticsEventParams.SeriesIdAttribute(seriesId = model.seriesId),
            AnalyticsEventParams.TitleAttribute(title = model.title),
            AnalyticsEventParams.SubtitleAttribute(subtitle = model.subtitle),
            AnalyticsEventParams.ContentSectionDimension(contentSection = model.contentSection?.route),
        )
        // Logged before navigating, so the event is recorded even if the player screen fails to
        // open.
        analyticsViewModel.logEvent(AnalyticsEvent.ContentInteractionEvent.OpenVod(model.title, model.subtitle, *eventParams))

        val play = PlayConfig.createForContent(model.id)
        // Posted to the activity-scoped navigation view model, which the host side observes to
        // show the player.
        navigationViewModel.postSecondaryEvent(NavigationCommand.NavigatePlayerFragment(play))
    }

    private fun onVideoLongClick(model: VideoModel) {
        AlertDialog.Builder(requireContext(), ColorIds2.alertDialogTheme)
            .setTitle(model.title)
            .setMessage(getString(StringIds2.removeItemMessage))
            .setPositiveButton(getString(StringIds2.removeItemConfirm)) { _, _ ->

                val eventParams = arrayOf<AnalyticsEventParams>(
                    AnalyticsEventParams.ContentIdAttribute(contentId = model.id),
                    AnalyticsEventParams.SeriesIdAttribute(seriesId = model.seriesId),
                    AnalyticsEventParams.TitleAttribute(title = model.title),
                    AnalyticsEventParams.SubtitleAttribute(subtitle = model.subtitle),
                    AnalyticsEventParams.ContentSectionDimension(contentSection = model.contentSection?.route),
                )
                // Runs only from the positive button; cancelling just dismisses the dialog and
                // logs nothing.
                analyticsViewModel.logEvent(AnalyticsEvent.ContentInteractionEvent.RemoveFromLastViewed(model.title, model.subtitle, *eventParams))
                continueWatchingViewModel.removeItem(model.id)
            }
            .setNegativeButton(getString(StringIds2.cancel)) { dialog, _ -> dialog.dismiss() }
            .create()
            .show()
    }

    private fun bindSelectionListener() {
        setOnItemViewSelectedListener { itemViewHolder: Presenter.ViewHolder?, item: Any?, _: RowPresenter.ViewHolder?, _: Row? ->
            onItemSelected(itemViewHolder, item)
        }
    }

    // Requests the next page once the last item of the grid has focus.
    private fun onItemSelected(itemViewHolder: Presenter.ViewHolder?, item: Any?) {
        // A selected item that is not a VideoModel becomes null here.
        val videoModel = item as? VideoModel
        // For example with 20 items this is 19, so only selecting index 19 can trigger the load.
        val isLast = (adapter.size() - 1)
        // The focus check keeps a selection without focus from triggering a page load.
        if (adapter.indexOf(videoModel) == isLast && itemViewHolder?.view?.hasFocus() == true) {
            feedViewModel.loadNextPage()
        }
    }

    private fun observeItems() {
        // Uses the view lifecycle owner, so it must run after the view exists; the observer stops
        // when the view is destroyed.
        feedViewModel.itemsState.observeNonNull(viewLifecycleOwner, ::onLastViewed)
    }

    private fun setupGrid() {
        val gridPresenter = ListGridPresenter()
        // One column turns the grid into a vertical list.
        gridPresenter.setNumberOfColumns(1)
        gridPresenter.shadowEnabled = false
        setGridPresenter(gridPresenter)
        setAdapter(adapter)
    }

    private fun showItems(success: UiState.Success) {
        setTitle(success.titleText)
        // A null diff callback replaces the whole list at once instead of diffing against the old
        // items.
        adapter.setItems(success.models, null)
    }


    private class MainViewModelFactory(private val provider: Provider) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Ignores modelClass and always returns the feed view model, so this factory suits
            // only that one get call.
            return (provider.get() as BroomComponent).feedViewModel() as T
        }
    }

    private class PlayerViewModelFactory(private val provider: Provider) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Like the other factories, the result type is unchecked; asking it for any other
            // class would fail at the cast site.
            return (provider.get() as BroomComponent).navigationViewModel() as T
        }
    }

    private class ActionsViewModelFactory(private val provider: Provider) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return (provider.get() as BroomComponent).continueWatchingViewModel() as T
        }
    }

    private class HistoryViewModelFactory(private val provider: Provider) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return (provider.get() as BroomComponent).analyticsViewModel() as T
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate so the presenter and adapter are set before the base class builds the
        // grid view.
        setupGrid()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observation and the selection listener are attached per view, so they are set again each
        // time the view is recreated.
        observeItems()
        bindSelectionListener()
    }
}
