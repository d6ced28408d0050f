/*
 * Shows a programme guide screen with a day tab strip, a channel tab strip and a ViewPager2 of day
 * pages, driven by an activity-scoped EpgViewModel. onViewCreated asks the view model for
 * channels, days and the initial selection, then observes its streams. The DayItem list from
 * epgChannelList() builds the pager adapter and wires the day tabs, while the EpgDayDisplay list
 * wires the channel tabs. Navigation-arg selections replace the initial day and channel when they
 * match an item. Being on page 0 means single-day mode, and the tab listeners and page callback
 * keep tabs, pager and view model in step.
 */
package nl.norvovo.mobile.presentation.ui.epg.view.fragment

import adapters.EpgDayPagerAdapter
import analytics.AnalyticsViewModel
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import displays.EpgDayDisplay
import epgmodels.ChannelItem
import epgmodels.DayItem
import extensions.observeEvent
import extensions.observeValue
import app.extensions2.viewBinding
import component.BroomComponent
import component.BroomInjector
import mappers.findByZapNumber
import navigation.SelectionViewModel
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.databinding.FragmentEpgAllBinding
import nl.norvovo.shared.presentation.ui.components.model.NotificationDisplay
import org.threeten.bp.ZonedDateTime
import analytics.AnalyticsAction
import analytics.AnalyticsEvents
import viewmodel.EpgViewModel
import kotlin.math.abs

class EpgAllFragment : Fragment(R.layout.fragment_epg_all) {
    private val binding: FragmentEpgAllBinding? by viewBinding(FragmentEpgAllBinding::bind)
    private val selectionViewModel: SelectionViewModel by navArgs()

    // Scoped to the activity
    private val epgViewModel: EpgViewModel by lazy {
        // Throws if the injector has no component provider, so the injector must be set up before
        // this property is first read.
        val componentProvider = BroomInjector.componentProvider()
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        // Scoped to the activity's store, so the factory runs only when no EpgViewModel is stored
        // yet. Later reads, including from a recreated fragment, get the same instance.
        ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                (componentProvider.get() as BroomComponent).epgViewModel() as T
        }).get(EpgViewModel::class.java)
    }

    // Scoped to this fragment
    private val sharedViewModel: AnalyticsViewModel by lazy {
        val componentProvider = BroomInjector.componentProvider()
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        // Scoped to this fragment, so each fragment instance gets its own AnalyticsViewModel.
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                (componentProvider.get() as BroomComponent).analyticsViewModel() as T
        }).get(AnalyticsViewModel::class.java)
    }

    private var dayPagerAdapter: EpgDayPagerAdapter? = null
    /**
     * Filled by onInitialDayChannel, may then be replaced by a navigation-arg match, and passed to
     * setChannels as the preselected channel.
     */
    private var selectedChannel: ChannelItem? = null
    private var selectedDay: DayItem? = null
    /**
     * Index of the last page reported by the pager; 0 selects single-day mode in setSingleDay.
     */
    private var currentPage = 0
    /**
     * Kept so setupViewPager can unregister the previous callback; otherwise each new day list
     * would stack another one.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        epgViewModel.fetchChannels()
        epgViewModel.fetchDays()
        epgViewModel.fetchInitialSelection()

        // Observers
        epgViewModel.initialDayChannel().observeValue(viewLifecycleOwner, ::onInitialDayChannel)
        epgViewModel.epgDayDisplayList().observeValue(viewLifecycleOwner, ::onEpgDayDisplayList)
        epgViewModel.epgChannelList().observeValue(viewLifecycleOwner, ::onEpgChannelList)
        epgViewModel.cacheAvailableByDateStart().observeValue(viewLifecycleOwner, ::onCacheAvailableByDateStart)
        epgViewModel.isLoadingViewVisible().observeValue(viewLifecycleOwner, ::onIsLoadingViewVisible)
        epgViewModel.notificationDisplay().observeEvent(viewLifecycleOwner, ::onNotificationDisplay)
        sharedViewModel.trackScreen(AnalyticsEvents.EpgAll)
    }

    /**
     * Runs on each emitted day list and builds a fresh adapter, replacing the previous one.
     */
    private fun onEpgChannelList(list: List<DayItem>) {
        val adapter = EpgDayPagerAdapter(childFragmentManager, lifecycle, list).also {
            dayPagerAdapter = it
        }
        // Matches the navigation-arg dayTime by equality; with no match, selectedDay keeps its
        // earlier value or stays null.
        selectionViewModel.dayTime?.let { selectionDay ->
            list.find { it.time == selectionDay }?.let { selectedDay = it }
        }
        selectionViewModel.selectedItemId?.let {
            adapter.setSelectedItemId(it)
        }

        binding?.run {
            setupViewPager()
            // The old listener is detached while days are replaced, and the new one is attached
            // afterwards.
            dayTabView.setItemSelectListener(null)
            dayTabView.setDays(list, selectedDay)
            dayTabView.setItemSelectListener { (position, day, isFirst) ->
                if (!isFirst && currentPage == 0) {
                    sharedViewModel.trackEvent(AnalyticsAction.DaySelected(day.time))
                }
                // Only scroll smoothly to a neighbouring page
                val isNearby = abs(position - channelViewPager.currentItem) <= 1
                if (!isNearby) {
                    epgViewModel.setSingleDay(true)
                }
                epgViewModel.selectDay(day)
                channelViewPager.setCurrentItem(position, isNearby)
            }
        }
    }

    private fun onEpgDayDisplayList(list: List<EpgDayDisplay>) {
        // A null or non-numeric zap number leaves selectedChannel unchanged.
        selectionViewModel.channelZapNumber?.toLongOrNull()?.let { selectionChannel ->
            list.findByZapNumber(selectionChannel)?.let { result ->
                selectedChannel = result.channel
            }
        }

        binding?.run {
            channelsTabView.setItemSelectListener(null)
            channelsTabView.setChannels(list, selectedChannel)
            channelsTabView.setItemSelectListener { (channel, isFirst) ->
                if (!isFirst) {
                    sharedViewModel.trackEvent(AnalyticsAction.ChannelSelected(channel.id))
                }
                epgViewModel.selectChannel(channel)
            }
        }
    }

    private fun setupViewPager() = binding?.apply {
        channelViewPager.adapter = dayPagerAdapter

        // Keeps two pages on each side of the current one attached.
        channelViewPager.offscreenPageLimit = 2
        pageChangeCallback?.let { channelViewPager.unregisterOnPageChangeCallback(it) }
        channelViewPager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Single-day mode changes only when the page really changes. The matching day
                    // tab is selected on every call, keeping the tab strip in step with swipes.
                    if (currentPage != position) {
                        currentPage = position
                        epgViewModel.setSingleDay(currentPage == 0)
                    }
                    dayTabView.getTabAt(position)?.select()
                }
            }.also { pageChangeCallback = it }
        )
    }

    /**
     * The date is unused; the current page's mode is simply reapplied.
     */
    private fun onCacheAvailableByDateStart(date: ZonedDateTime) {
        epgViewModel.setSingleDay(currentPage == 0)
    }

    private fun onInitialDayChannel(dayAndChannel: Pair<ChannelItem, DayItem>) {
        selectedChannel = dayAndChannel.first
        selectedDay = dayAndChannel.second
    }

    private fun onNotificationDisplay(notification: NotificationDisplay) {
        binding?.run {
            snackbarLayout.setNotification(notification)
        }
    }

    private fun onIsLoadingViewVisible(isLoading: Boolean) {
        binding?.run {
            if (isLoading) loadingSpinner.show() else loadingSpinner.hide()
        }
    }

    override fun onPause() {
        // The pause is reported before the superclass handles it.
        epgViewModel.onScreenPaused()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Resume forces single-day mode whatever currentPage is. It goes back only when the page
        // changes or onCacheAvailableByDateStart fires.
        epgViewModel.setSingleDay(true)
        epgViewModel.onScreenResumed()
    }

    override fun onStop() {
        // Drops the adapter reference; the next day list creates a new adapter.
        dayPagerAdapter = null
        super.onStop()
    }

    companion object
}
