/*
 * Shows one date's guide programmes and turns taps into view model calls and navigation. The
 * guide, help, watchlist and share view models all come from the activity's store, so every day
 * page works on the same instances. The date and an optional programme to scroll to arrive as
 * arguments from `newInstance`. `onLocations` fills the Epoxy controller with each emission, then
 * scrolls once to the requested programme when it appears. Events that open a screen, such as
 * playing or sharing, are acted on only by the resumed page.
 */
package nl.norvovo.mobile.presentation.ui.epg.view.fragment

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import component.BroomInjector
import display.ChannelLocationItem
import extensions.observeValue
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.ui.epg.controller.EpgLocationByChannelListController
import app.extensions2.observeNonNull
import app.player5.StreamType
import help.HelpViewModel
import navigation.NavigateEvent
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import share.ShareViewModel
import subscription.SubscriptionFeature
import viewmodel.EpgViewModel
import viewmodel.WatchlistViewModel
import java.time.LocalDate

/**
 * One day of the guide's "all" page: the selected channel's programmes of that day, from the
 * guide's view model that the page shares with its tabs (activity scope).
 */
class EpgDayPageFragment : Fragment(R.layout.fragment_epg_day_page) {

    /**
     * Scoped to the activity: the factory runs only when the activity has no `EpgViewModel` yet,
     * so each page gets the same one. First access needs an attached fragment, and it throws
     * `IllegalStateException` if the injector has no component.
     */
    private val epgViewModel: EpgViewModel by lazy {
        val component = BroomInjector.appComponent()
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = component.epgViewModel() as T
        })[EpgViewModel::class.java]
    }

    /** The activity's navigation (the player, a series, the upsell), watchlist and share sheet, shared with the guide's other pages. */
    private val helpViewModel by lazy { activityViewModel(HelpViewModel::class.java) { it.helpViewModel() } }
    private val watchlistViewModel by lazy { activityViewModel(WatchlistViewModel::class.java) { it.watchlistViewModel() } }
    private val shareViewModel by lazy { activityViewModel(ShareViewModel::class.java) { it.shareViewModel() } }

    /**
     * The factory ignores `modelClass` and calls `create` with the app component. The provider
     * returns the instance already in the activity's store under `type` when there is one, so
     * `create` runs at most once per activity for each type.
     */
    private fun <M : ViewModel> activityViewModel(type: Class<M>, create: (component.BroomComponent) -> ViewModel): M {
        val component = BroomInjector.appComponent()
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        return ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = create(component) as T
        })[type]
    }

    /**
     * Read back from the `toString` form written by `newInstance`. A fragment made without that
     * argument fails here, because `LocalDate.parse` throws on null.
     */
    private val date by lazy { LocalDate.parse(requireArguments().getString(ARG_DATE)) }
    /**
     * Holds the programme still to be scrolled to, and becomes null once the scroll has happened.
     */
    private var selectedItemId: String? = null

    /**
     * Lazy, so the adapter is built on first view creation and reused by later views of the same
     * fragment. An upsell tap opens the upgrade screen only for `SubscriptionFeature.Upgrade` and
     * the upsell screen for any other feature.
     */
    private val controller by lazy {
        EpgLocationByChannelListController(
            onEpgLocationClicked = { epgViewModel.onLocationClicked(it.locationId) },
            onEpgLocationToggleButtonClicked = { epgViewModel.onToggleLocation(it.locationId) },
            onDetailsRetryClicked = { epgViewModel.onRetryLocationDetails(it.locationId) },
            onEpgLocationWatchlistButtonClicked = { watchlistViewModel.toggleWatchlist(click = it) },
            onEpgLocationReminderButtonClicked = epgViewModel::onReminderClicked,
            onEpgLocationShareButtonClicked = { epgViewModel.onShareClicked(it.locationId) },
            onEpgLocationSeriesShortcutButtonClicked = { helpViewModel.navigate(NavigateEvent.OpenSeries(it.id)) },
            onUpsellButtonClicked = {
                helpViewModel.navigate(
                    if (it.feature == SubscriptionFeature.Upgrade) NavigateEvent.OpenUpgrade(it.feature.value) else NavigateEvent.OpenUpsell(it.feature.value),
                )
            },
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Re-read on every view creation. It is still set only if no earlier view managed to
        // scroll, because a successful scroll removes the argument.
        selectedItemId = arguments?.getString(ARG_SELECTED_ITEM_ID)
        view.requireViewById<RecyclerView>(R.id.epg_day_recycler_view).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = controller.adapter
        }
        // The day's list is requested for this page's own date, so pages for different days
        // observe different streams from the same view model.
        epgViewModel.epgDayLocations(date).observeValue(viewLifecycleOwner, ::onLocations)
        epgViewModel.playConfigs.observeNonNull(viewLifecycleOwner, ::onPlayConfig)
        // Every day page with a view observes the shared `shareRequests`. Checking `isResumed`
        // keeps more than one page from opening the share sheet for the same request.
        epgViewModel.shareRequests.observeNonNull(viewLifecycleOwner) { if (isResumed) shareViewModel.share(it.item) }
        // After a successful watchlist change, the guide view model is told so that it can refresh
        // the shown state.
        watchlistViewModel.successes.observeNonNull(viewLifecycleOwner) { epgViewModel.onWatchlistUpdated() }
    }

    /** A tapped programme plays (live or as a replay); only the page on screen (resumed) opens the player. */
    private fun onPlayConfig(playConfig: PlayConfig) {
        // Like sharing, play configs reach every page that is observing, so only the resumed page
        // navigates.
        if (!isResumed) return
        // Casting is allowed unless `RESTART` is among the preferred stream types.
        helpViewModel.navigate(NavigateEvent.Play(config = playConfig, enableCasting = !playConfig.preferredStreamTypes.contains(StreamType.RESTART)))
    }

    private fun onLocations(items: List<ChannelLocationItem>) {
        controller.setData(items)
        // The programme a deep link names is scrolled to once, when it first shows.
        selectedItemId?.let { id ->
            val position = items.indexOfFirst { it is ChannelLocationItem.General && it.program.locationId == id }
            // `indexOfFirst` gives -1 while the programme is not yet in the list. The id then
            // stays pending, and the next emission tries again.
            if (position >= 0) {
                // The view can already be gone when a late emission arrives; the safe calls then
                // skip the scroll.
                view?.findViewById<RecyclerView>(R.id.epg_day_recycler_view)?.scrollToPosition(position)
                selectedItemId = null
                // Removing the argument as well as the field stops a recreated view from scrolling
                // back to the programme.
                arguments?.remove(ARG_SELECTED_ITEM_ID)
            }
        }
    }

    companion object {
        private const val ARG_DATE = "ARG_DATE"
        private const val ARG_SELECTED_ITEM_ID = "ARG_SELECTED_ITEM_ID"

        /**
         * `selectedItemId` may be null; it is stored as a null string argument and then read back
         * as null.
         */
        fun newInstance(date: LocalDate, selectedItemId: String?) = EpgDayPageFragment().apply {
            arguments = bundleOf(ARG_DATE to date.toString(), ARG_SELECTED_ITEM_ID to selectedItemId)
        }
    }
}
