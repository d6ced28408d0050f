/*
 * Lists each channel with its current programme and routes taps to view models. This tab's own
 * `EpgViewModel` (from `epgNowViewModel`) is scoped to the fragment. The help, watchlist and share
 * view models come from the activity. `onViewCreated` wires the list and observes loading,
 * notifications, items, playback, sharing and watchlist results. `onResume` reloads the list and
 * starts id observation, and `onPause` stops it, so updates run only while the tab is resumed.
 */
package nl.norvovo.mobile.presentation.ui.epg.view.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.extensions2.observeNonNull
import app.extensions2.viewBinding
import app.player5.StreamType
import component.BroomComponent
import component.BroomInjector
import extensions.observeNullable
import help.HelpViewModel
import navigation.NavigateEvent
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.databinding.FragmentEpgNowBinding
import nl.norvovo.mobile.presentation.ui.epg.controller.EpgLocationByChannelListController
import nl.norvovo.shared.presentation.ui.upsell.model.UpsellDiscover
import share.ShareViewModel
import subscription.SubscriptionFeature
import viewmodel.EpgViewModel
import viewmodel.WatchlistViewModel

/**
 * The guide's "now" tab: each channel with the programme it shows now. A tap plays the channel
 * live; the toggle opens the programme's watchlist and share buttons.
 */
class EpgNowFragment : Fragment(R.layout.fragment_epg_now) {

    /**
     * The binding is nullable, so every use goes through a safe call and does nothing when there
     * is no view.
     */
    private val binding by viewBinding(FragmentEpgNowBinding::bind)

    /**
     * Fails with `IllegalStateException` when the injector has no app component.
     */
    private fun component(): BroomComponent =
        BroomInjector.appComponent() ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")

    /**
     * The reified type picks the store key, and `owner` picks the scope. `create` runs only when
     * that owner's store has no instance of `T` yet.
     */
    private inline fun <reified T : ViewModel> viewModel(owner: androidx.lifecycle.ViewModelStoreOwner, crossinline create: (BroomComponent) -> T): T =
        ViewModelProvider(owner, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <V : ViewModel> create(modelClass: Class<V>): V = create(component()) as V
        })[T::class.java]

    /**
     * Owned by this fragment, not the activity, so its state is separate from the view model the
     * day pages share.
     */
    private val epgViewModel by lazy { viewModel(this) { it.epgNowViewModel() } }
    private val helpViewModel by lazy { viewModel(requireActivity()) { it.helpViewModel() } }
    private val watchlistViewModel by lazy { viewModel(requireActivity()) { it.watchlistViewModel() } }
    private val shareViewModel by lazy { viewModel(requireActivity()) { it.shareViewModel() } }

    /**
     * Lazy, so it is built after the view models it calls into can be resolved. Its adapter is
     * attached in `onViewCreated`.
     */
    private val controller by lazy {
        EpgLocationByChannelListController(
            onEpgLocationClicked = { epgViewModel.onLocationClicked(it.locationId) },
            onEpgLocationToggleButtonClicked = { epgViewModel.onToggleLocation(it.locationId) },
            onDetailsRetryClicked = { epgViewModel.onRetryLocationDetails(it.locationId) },
            onEpgLocationWatchlistButtonClicked = watchlistViewModel::toggleWatchlist,
            onEpgLocationReminderButtonClicked = epgViewModel::onReminderClicked,
            onEpgLocationShareButtonClicked = { epgViewModel.onShareClicked(it.locationId) },
            onEpgLocationSeriesShortcutButtonClicked = { helpViewModel.navigate(NavigateEvent.OpenSeries(it.id)) },
            onUpsellButtonClicked = ::onUpsellClicked,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.epgNowRecyclerView?.apply {
            layoutManager = LinearLayoutManager(context)
            // With no item animator, replaced rows change without animation.
            itemAnimator = null
            adapter = controller.adapter
        }
        // Each loading state shows or hides the spinner.
        epgViewModel.loadingStates.observeNonNull(viewLifecycleOwner) { loading ->
            binding?.loadingSpinner?.run { if (loading) show() else hide() }
        }
        // Null values are observed as well and passed straight to the notification view.
        epgViewModel.notificationDisplays.observeNullable(viewLifecycleOwner) { binding?.notificationView?.setNotification(it) }
        // Only the item list is used here; the model's scroll position is ignored.
        epgViewModel.locationModels.observeNonNull(viewLifecycleOwner) { controller.setData(it.epgLocationItems) }
        // Every play config opens the player, with casting off when `RESTART` is a preferred
        // stream type.
        epgViewModel.playConfigs.observeNonNull(viewLifecycleOwner) { config ->
            helpViewModel.navigate(NavigateEvent.Play(config, enableCasting = !config.preferredStreamTypes.contains(StreamType.RESTART)))
        }
        epgViewModel.shareRequests.observeNonNull(viewLifecycleOwner) { shareViewModel.share(it.item) }
        // A watchlist success is shown as a notification and also makes the guide view model
        // refresh.
        watchlistViewModel.successes.observeNonNull(viewLifecycleOwner) {
            binding?.notificationView?.setNotification(it)
            epgViewModel.onWatchlistUpdated()
        }
    }

    override fun onResume() {
        super.onResume()
        // What is on now changes while the screen is away.
        epgViewModel.reloadLocations()
        // Paired with `removeUniqueIds` in `onPause`, so ids are observed only between resume and
        // pause.
        epgViewModel.observeUniqueIds()
    }

    override fun onPause() {
        // Called before `super.onPause()` so observation stops while the fragment is still
        // resumed.
        epgViewModel.removeUniqueIds()
        super.onPause()
    }

    /**
     * Sends `SubscriptionFeature.Upgrade` to the upgrade screen and any other feature to the
     * upsell screen, passing the feature's value.
     */
    private fun onUpsellClicked(upsell: UpsellDiscover) {
        helpViewModel.navigate(
            if (upsell.feature == SubscriptionFeature.Upgrade) NavigateEvent.OpenUpgrade(upsell.feature.value)
            else NavigateEvent.OpenUpsell(upsell.feature.value),
        )
    }
}
