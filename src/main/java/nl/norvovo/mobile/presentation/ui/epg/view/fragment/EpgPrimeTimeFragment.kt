/*
 * Shows the prime-time EPG list and routes every user action on it to view models. EpgViewModel is
 * the main source: its loading states, notifications, list models, play configs and share requests
 * flow into view updates, navigation or sharing. Rows are built by
 * EpgLocationByChannelListController, whose callbacks are this fragment's click handlers, and
 * those handlers call back into the view models. HelpViewModel, WatchlistViewModel and
 * ShareViewModel are scoped to the activity, while EpgViewModel and AnalyticsViewModel are scoped
 * to this fragment. The order of lifecycle steps matters: observers are registered before
 * EpgViewModel.onViewCreated, the adapter is attached in onResume and removed in onStop, and
 * unique-id observation runs from onResume to onPause.
 */
package nl.norvovo.mobile.presentation.ui.epg.view.fragment

import analytics.AnalyticsViewModel
import android.app.AlarmManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import component.AppComponent
import app.extensions2.observeNonNull
import extensions.observeNullable
import app.extensions2.startActivitySafely
import app.extensions2.viewBinding
import help.HelpViewModel
import component.BroomInjector
import analytics.AnalyticsAction
import navigation.NavigateEvent
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.databinding.FragmentEpgPrimeTimeBinding
import nl.norvovo.mobile.presentation.ui.epg.controller.EpgLocationByChannelListController
import nl.norvovo.mobile.presentation.ui.epg.model.EpgLocationByChannelRecyclerModel
import nl.norvovo.mobile.presentation.ui.epg.model.EpgLocationClick
import nl.norvovo.mobile.presentation.ui.epg.model.EpgReminderClick
import nl.norvovo.mobile.presentation.ui.epg.model.EpgShareModel
import nl.norvovo.mobile.presentation.ui.epg.model.EpgWatchlistClick
import nl.norvovo.shared.domain.infi.series.detail.model.SeriesDetail
import nl.norvovo.shared.presentation.ui.components.model.NotificationDisplay
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import nl.norvovo.shared.presentation.ui.upsell.model.UpsellDiscover
import app.player5.StreamType
import share.ShareViewModel
import subscription.SubscriptionFeature
import analytics.AnalyticsEvents
import analytics.PageType
import analytics.AnalyticsScreen
import analytics.AnalyticsProperty
import viewmodel.EpgViewModel
import viewmodel.WatchlistViewModel
import views.scrollToItem

/**
 * Shows the prime-time EPG as a list of locations grouped by channel.
 */
class EpgPrimeTimeFragment : Fragment(R.layout.fragment_epg_prime_time) {

    /**
     * The binding is nullable, so every use goes through a safe call; when there is no view, a
     * handler does nothing, and for list models the controller is not updated either.
     */
    private val binding by viewBinding(FragmentEpgPrimeTimeBinding::bind)

    /**
     * Activity-scoped, so other holders of the same activity's provider get the same
     * HelpViewModel, and navigation requests go through it. The first access must come after the
     * fragment is attached, because requireActivity throws before that. If the injector has no
     * component, the lazy block throws IllegalStateException.
     */
    private val helpViewModel by lazy {
        BroomInjector.appComponent()?.let { appComponent: AppComponent ->
            ViewModelProvider(
                requireActivity(),
                object : ViewModelProvider.Factory {
                    // The factory ignores modelClass and always returns the component's
                    // HelpViewModel. The cast only matches because the provider below is indexed
                    // with HelpViewModel::class.java.
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        appComponent.get().helpViewModel() as T
                },
            )[HelpViewModel::class.java]
        } ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }
    /**
     * Activity-scoped like helpViewModel. Its successes stream drives onWatchlistSuccess.
     */
    private val watchlistViewModel by lazy {
        BroomInjector.appComponent()?.let { appComponent: AppComponent ->
            ViewModelProvider(
                requireActivity(),
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        appComponent.get().watchlistViewModel() as T
                },
            )[WatchlistViewModel::class.java]
        } ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }
    /**
     * Scoped to this fragment rather than the activity, so it is kept across configuration changes
     * of this fragment and not shared with sibling fragments.
     */
    private val epgViewModel by lazy {
        BroomInjector.appComponent()?.let { appComponent: AppComponent ->
            ViewModelProvider(
                this,
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        appComponent.get().epgViewModel() as T
                },
            )[EpgViewModel::class.java]
        } ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    /**
     * Activity-scoped. It only receives items from onShareClick.
     */
    private val shareViewModel by lazy {
        BroomInjector.appComponent()?.let { appComponent: AppComponent ->
            ViewModelProvider(
                requireActivity(),
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        appComponent.get().shareViewModel() as T
                },
            )[ShareViewModel::class.java]
        } ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    /**
     * Fragment-scoped. Every analytics event and screen view in this class goes through it.
     */
    private val analyticsViewModel by lazy {
        BroomInjector.appComponent()?.let { appComponent: AppComponent ->
            ViewModelProvider(
                this,
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        appComponent.get().analyticsViewModel() as T
                },
            )[AnalyticsViewModel::class.java]
        } ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    /**
     * Created once per fragment instance and reused on every resume. Each callback is a method
     * reference to a handler below, so row clicks reach the view models without the controller
     * knowing about them.
     */
    private val controller: EpgLocationByChannelListController by lazy {
        EpgLocationByChannelListController(
            onEpgLocationClicked = ::onEpgLocationClicked,
            onEpgLocationToggleButtonClicked = ::onEpgLocationToggleButtonClicked,
            onDetailsRetryClicked = ::onEpgLocationDetailsRetryClicked,
            onEpgLocationWatchlistButtonClicked = ::onEpgLocationWatchlistButtonClicked,
            onEpgLocationReminderButtonClicked = ::onEpgLocationReminderButtonClicked,
            onEpgLocationShareButtonClicked = ::onEpgLocationShareButtonClicked,
            onEpgLocationSeriesShortcutButtonClicked = ::onEpgLocationSeriesShortcutButtonClicked,
            onUpsellButtonClicked = ::onUpsellButtonClicked,
        )
    }

    /**
     * The observers are registered before epgViewModel.onViewCreated, so the new view is already
     * listening when the view model starts its work. The screen is tracked each time a view is
     * created, not only once per fragment instance.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModels()
        epgViewModel.onViewCreated()
        analyticsViewModel.trackScreen(AnalyticsScreen.EpgPrimeTime)
    }

    /**
     * The adapter has to be reattached here because onStop sets it to null. Unique-id observation
     * started here is undone in onPause, so the two calls stay paired across each resume and pause
     * cycle.
     */
    override fun onResume() {
        super.onResume()
        setupRecyclerView()
        epgViewModel.onResume()
        epgViewModel.observeUniqueIds()
    }

    /**
     * Undoes observeUniqueIds from onResume before the base class pauses.
     */
    override fun onPause() {
        epgViewModel.removeUniqueIds()
        super.onPause()
    }

    /**
     * Detaches the controller's adapter while the fragment is stopped; setupRecyclerView attaches
     * it again on the next resume.
     */
    override fun onStop() {
        binding?.epgPrimeTimeRecyclerView?.adapter = null
        super.onStop()
    }

    /**
     * Every observer is tied to viewLifecycleOwner, so it stops with the view and is added again
     * when a new view is created. Notifications use observeNullable, so a null value is passed on
     * to the notification view as well.
     */
    private fun observeViewModels() {
        epgViewModel.loadingStates.observeNonNull(viewLifecycleOwner, ::setLoading)
        epgViewModel.notificationDisplays.observeNullable(viewLifecycleOwner, ::onNotificationDisplay)
        epgViewModel.locationModels.observeNonNull(viewLifecycleOwner, ::onEpgLocationByChannelRecyclerModel)
        // Both reloadRequests and dismissRequests end in reloadLocations; they differ only in
        // which stream triggers them.
        epgViewModel.reloadRequests.observeNonNull(viewLifecycleOwner) { onPlayerDismissed() }
        epgViewModel.dismissRequests.observeNonNull(viewLifecycleOwner) { onPlayerDismissedByUser() }
        epgViewModel.playConfigs.observeNonNull(viewLifecycleOwner, ::onPlayConfig)
        epgViewModel.shareRequests.observeNonNull(viewLifecycleOwner, ::onShareClick)
        watchlistViewModel.successes.observeNonNull(viewLifecycleOwner, ::onWatchlistSuccess)
    }

    /**
     * setData replaces the controller's items with the new list. The scroll happens only when the
     * model carries a non-null index, so most updates keep the user's current scroll position.
     */
    private fun onEpgLocationByChannelRecyclerModel(recyclerModel: EpgLocationByChannelRecyclerModel) {
        binding?.run {
            controller.setData(recyclerModel.epgLocationItems)
            recyclerModel.scrollPositionIndex?.let {
                epgPrimeTimeRecyclerView.scrollToItem(it)
            }
        }
    }

    private fun onEpgLocationClicked(click: EpgLocationClick) {
        epgViewModel.onLocationClicked(locationId = click.locationId)
    }

    private fun onEpgLocationDetailsRetryClicked(click: EpgLocationClick) {
        epgViewModel.onRetryLocationDetails(click.locationId)
    }

    private fun onEpgLocationToggleButtonClicked(click: EpgLocationClick) {
        epgViewModel.onToggleLocation(locationId = click.locationId)
    }

    private fun onEpgLocationWatchlistButtonClicked(click: EpgWatchlistClick) {
        watchlistViewModel.toggleWatchlist(click = click)
    }

    /**
     * On API 31 and above, a missing context ends the method silently. If the AlarmManager lookup
     * returns null, the check is skipped and the reminder is set anyway. After the settings screen
     * is opened the reminder is not set, so the user has to tap again once the permission is
     * granted. Below API 31 the check is skipped entirely.
     */
    private fun onEpgLocationReminderButtonClicked(click: EpgReminderClick) {
        // Reminders rely on exact alarms, so ask for that permission first when it is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val alarmManager = ContextCompat.getSystemService(context ?: return, AlarmManager::class.java)
            if (alarmManager != null && !alarmManager.canScheduleExactAlarms()) {
                val permissionIntent = Intent()
                permissionIntent.action = Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM
                startActivitySafely(permissionIntent)
                return
            }
        }
        epgViewModel.onReminderClicked(click = click)
    }

    private fun onEpgLocationSeriesShortcutButtonClicked(seriesDetail: SeriesDetail) {
        // An empty string is passed as the second argument, and the series title fills both the
        // first argument and the Title property.
        analyticsViewModel.trackEvent(
            event = AnalyticsEvents.Click.SeriesShortcut(
                seriesDetail.title,
                "",
                AnalyticsProperty.Page(PageType.EPG.trackingName),
                AnalyticsProperty.SeriesId(seriesDetail.id),
                AnalyticsProperty.Title(seriesDetail.title),
                AnalyticsProperty.Origin(AnalyticsAction.Default.value),
                AnalyticsProperty.Tags(seriesDetail.tags),
            ),
        )

        helpViewModel.navigate(NavigateEvent.OpenSeries(seriesDetail.id))
    }

    private fun onEpgLocationShareButtonClicked(click: EpgLocationClick) {
        epgViewModel.onShareClicked(locationId = click.locationId)
    }

    /**
     * Reached through shareRequests after onShareClicked, not directly from a row. A null subtitle
     * or series id is sent to analytics as an empty string, and the share itself happens only
     * after tracking.
     */
    private fun onShareClick(shareModel: EpgShareModel) {
        analyticsViewModel.trackEvent(
            event = AnalyticsEvents.Click.Share(
                workflowDetail = shareModel.item.title,
                itemDetail = shareModel.item.subtitle.orEmpty(),
                AnalyticsProperty.Page(PageType.EPG.trackingName),
                AnalyticsProperty.ContentId(shareModel.item.program.id),
                AnalyticsProperty.SeriesId(shareModel.item.program.series?.id.orEmpty()),
                AnalyticsProperty.Title(shareModel.item.title),
                AnalyticsProperty.ContentType(shareModel.item.program.type),
                AnalyticsProperty.ChannelName(shareModel.item.program.channel.name),
                AnalyticsProperty.Origin(AnalyticsAction.Default.value),
                AnalyticsProperty.Tags(shareModel.item.program.tags),
            ),
        )
        shareViewModel.share(shareModel.item)
    }

    /**
     * Shows the success notification, then asks epgViewModel to bring the rows in line with the
     * changed watchlist.
     */
    private fun onWatchlistSuccess(notification: NotificationDisplay) {
        binding?.notificationView?.setNotification(notification = notification)
        epgViewModel.onWatchlistUpdated()
    }

    /**
     * Casting is turned off whenever RESTART is among the preferred stream types, whatever its
     * position. For example, [RESTART, LIVE] gives enableCasting = false, and [LIVE] gives true.
     */
    private fun onPlayConfig(playConfig: PlayConfig) {
        helpViewModel.navigate(
            NavigateEvent.Play(
                config = playConfig,
                enableCasting = !playConfig.preferredStreamTypes.contains(StreamType.RESTART),
            ),
        )
    }

    private fun onPlayerDismissed() {
        epgViewModel.reloadLocations()
    }

    private fun onPlayerDismissedByUser() {
        epgViewModel.reloadLocations()
    }

    /**
     * Upgrade opens the upgrade flow with the feature value; every other feature opens the generic
     * upsell. UpsellOpened is tracked before navigating and UpsellSelected after it.
     */
    private fun onUpsellButtonClicked(upsell: UpsellDiscover) {
        analyticsViewModel.trackEvent(AnalyticsEvents.UpsellOpened)
        helpViewModel.navigate(
            if (upsell.feature == SubscriptionFeature.Upgrade) {
                NavigateEvent.OpenUpgrade(upsell.feature.value)
            } else {
                NavigateEvent.OpenUpsell(upsell.feature.value)
            },
        )
        analyticsViewModel.trackEvent(AnalyticsEvents.UpsellSelected(upsell.trackingName, upsell.trackingId))
    }

    private fun onNotificationDisplay(notification: NotificationDisplay?) {
        binding?.notificationView?.setNotification(notification = notification)
    }

    private fun setLoading(loading: Boolean) {
        binding?.run {
            if (loading) {
                loadingSpinner.show()
            } else {
                loadingSpinner.hide()
            }
        }
    }

    /**
     * The layout manager is replaced on every resume. Setting itemAnimator to null turns off item
     * change animations, so setData updates redraw rows without animating them.
     */
    private fun setupRecyclerView() {
        binding?.run {
            epgPrimeTimeRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            epgPrimeTimeRecyclerView.itemAnimator = null
            epgPrimeTimeRecyclerView.adapter = controller.adapter
        }
    }
}
