/*
 * Shows a TV programme guide made of a horizontal row of day tabs above a ViewPager, and keeps
 * both in step with activity-scoped view models. Day clicks and page changes go to the EPG view
 * model, and its LiveData streams come back through observeViewModels. Those streams refill the
 * day row, switch between loading, failure and loaded views, and rebind the pager's channel map. A
 * programme click saves the current page and item position so that the next loaded map can restore
 * them. The sidebar's header visibility drives margins and tooltip checks, and back presses first
 * return focus from the pager to the day row.
 */
package epg

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.leanback.app.BrowseSupportFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import app.analytics5.AnalyticsViewModel
import app.analytics2.AnalyticsEvent
import app.analytics2.Destination
import app.broadcast.NotificationDisplay
import app.epg.EpgChannelsViewModel
import app.extensions2.observeNonNull
import app.extensions2.viewBinding
import extensions.observeEvent
import app.navigation.NavigationCommand
import app.search.model.ProfileSettingRequest
import app.tvmode.TvModeTooltipViewModel
import component.ComponentHolder
import ui.start.NavigationViewModel
import app.epg.model.ViewState
import app.epg.model.DataState
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.epg.model2.EpgChannel
import app.epg.model2.EpgDay
import nl.norvovo.tv.presentation.R
import nl.norvovo.tv.presentation.databinding.TvFragmentEpgBinding
import nl.norvovo.tv.presentation.ui.detail.model.EpgDetailModel
import nl.norvovo.tv.presentation.ui.epg.adapter.EpgChannelAdapter
import app.ui2.SelectableAdapter
import app.ui2.TabAdapter
import nl.norvovo.tv.presentation.ui.epg.model.EpgChannelsDisplay
import app.epg.model.EpgDayModel
import nl.norvovo.tv.presentation.ui.epg.model.EpgItemModel
import nl.norvovo.tv.presentation.ui.tooltips.TooltipModel
import nl.norvovo.tv.presentation.ui.tooltips.TooltipModel.TooltipType

/**
 * Implements MainFragmentAdapterProvider so a hosting BrowseSupportFragment can reach
 * browseRowListener through getMainFragmentAdapter.
 */
class EpgFragment : Fragment(R.layout.tv_fragment_epg), BrowseSupportFragment.MainFragmentAdapterProvider {

    private val binding by viewBinding(TvFragmentEpgBinding::bind)

    /**
     * Despite its name, this is the index of the selected tab in the day row (channelAdapter). It
     * starts at 0 and is rewritten by tab clicks and by every new day list.
     */
    private var selectedChannelIndex = 0
    /**
     * Pager page to return to after a programme click. It is set in locationClickListener and
     * consumed and cleared by the next bindChannelMap.
     */
    private var pendingPageIndex: Int? = null
    /**
     * Item position to select inside the current page after reload. It is cleared on use, and also
     * when a new day list moves the selected tab.
     */
    private var pendingChannelIndex: Int? = null
    private var currentChannel: EpgDay? = null
    /**
     * Holds the single coroutine that applies a channel display. Each new display cancels the
     * previous one, so an older state cannot be applied after a newer one.
     */
    private var channelJob: Job? = null
    /**
     * Only one tooltip is shown at a time. This is set when a tooltip appears and cleared when it
     * is clicked away.
     */
    private var tooltipShowing = false

    /**
     * Resolved lazily on first use and scoped to the activity, so other fragments share the same
     * instance. The factory ignores modelClass and always returns the component's EPG view model,
     * and it throws if ComponentHolder.component is null.
     */
    private val epgViewModel: EpgChannelsViewModel by lazy {
        ComponentHolder.component?.let { provider ->
            ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    provider.get().epgChannelsViewModel() as T
            })[EpgChannelsViewModel::class.java]
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    /**
     * Unlike the other view models, this one is scoped to this fragment. It is used only for
     * screen and event logging.
     */
    private val navigationViewModel: AnalyticsViewModel by lazy {
        ComponentHolder.component?.let { provider ->
            ViewModelProvider(this, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    provider.get().analyticsViewModel() as T
            })[AnalyticsViewModel::class.java]
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    /**
     * Activity-scoped, and receives the navigation command that opens a programme detail.
     */
    private val detailViewModel: NavigationViewModel by lazy {
        ComponentHolder.component?.let { provider ->
            ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    provider.get().navigationViewModel() as T
            })[NavigationViewModel::class.java]
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    /**
     * Supplies headersShown, which drives margins and tooltip checks in onBrowseTransitionEvent.
     */
    private val sidebarViewModel: SidebarViewModel by lazy {
        ComponentHolder.component?.let { provider ->
            ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    provider.get().startViewModel() as T
            })[SidebarViewModel::class.java]
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    private val reminderViewModel: TvModeTooltipViewModel by lazy {
        ComponentHolder.component?.let { provider ->
            ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    provider.get().tvModeTooltipViewModel() as T
            })[TvModeTooltipViewModel::class.java]
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    /**
     * Created with the fragment rather than the view, and bound to the pager in setupViews.
     */
    private val programsAdapter: EpgChannelAdapter = EpgChannelAdapter()

    private val browseRowListener: BrowseSupportFragment.MainFragmentAdapter<EpgFragment> =
        BrowseSupportFragment.MainFragmentAdapter(this)

    private val channelAdapter: TabAdapter = TabAdapter().apply {
        addListener(object : SelectableAdapter.DefaultItemListener() {
            override fun onItemClick(view: View, position: Int) {
                // Clicking the tab that is already selected does nothing, which avoids reloading
                // the same day.
                if (selectedChannelIndex == position) {
                    return
                }
                selectedChannelIndex = position
                // Existing pages are refreshed before the new day is requested, so programmes from
                // the old day do not remain in view.
                clearPrograms()
                selectPosition(position)
                getItemDataAt(position)?.let { epgDay ->
                    currentChannel = epgDay
                    epgViewModel.selectEpgDay(epgDay)
                    navigationViewModel.logEvent(
                        AnalyticsEvent.SwitchDay(epgDay.dayOffset)
                    )
                }
            }
        })
    }

    override fun getMainFragmentAdapter(): BrowseSupportFragment.MainFragmentAdapter<*> = browseRowListener

    override fun onPause() {
        // Asks the view model to refresh the guide before the fragment pauses.
        epgViewModel.refreshEpg()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        epgViewModel.onLocationUpdated()

        binding?.apply {
            // A visible tooltip takes focus again on resume, so remote navigation lands on it
            // first.
            if (tooltipView.visibility == View.VISIBLE) tooltipView.requestFocus()
        }
    }

    override fun onStop() {
        // Tooltip state in the view model is cleared whenever the fragment stops.
        reminderViewModel.onTooltipCleared()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        navigationViewModel.logScreenView(Destination.Epg)
        observeViewModels()
        setupViews()
        setupBackHandler()

        // Only a fresh creation resets the pager to an empty channel map; after a restore the
        // bundle goes to restoreState instead.
        if (savedInstanceState == null) {
            programsAdapter.setChannelData(emptyMap())
        }

        // Runs after the observers and views are set up.
        epgViewModel.restoreState(savedInstanceState)
    }

    private fun setupBackHandler() {
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val pagerHasFocus: Boolean = binding?.epgChannelsViewPager?.hasFocus() ?: false
                if (pagerHasFocus) {
                    restoreFocusToGuide()
                } else {
                    // The callback is disabled so the dispatcher's onBackPressed skips it and
                    // reaches the next handler instead of calling this method again. It is
                    // re-enabled afterwards for the next press.
                    isEnabled = false
                    requireActivity().onBackPressed()
                    isEnabled = true
                }
            }
        })
    }

    private fun clearPrograms() {
        programsAdapter.refreshAll()
    }

    private fun observeViewModels() {
        sidebarViewModel.headersShown.observeNonNull(viewLifecycleOwner) { isVisible ->
            onBrowseTransitionEvent(isVisible)
        }
        epgViewModel.epgDaysLiveData.observeNonNull(viewLifecycleOwner) { onEpgDayDisplayList(it) }
        epgViewModel.channelsLiveData.observeNonNull(viewLifecycleOwner) { onEpgChannelsDisplay(it) }
        epgViewModel.epgDetailLiveData.observeEvent(viewLifecycleOwner, ::onToEpgDetail)
        epgViewModel.resetLiveData.observeNonNull(viewLifecycleOwner) { clearPrograms() }
        reminderViewModel.replaceVodTooltip.observeNonNull(viewLifecycleOwner) { isShown ->
            onEpgTooltipShown(isShown)
        }
        reminderViewModel.upsellTooltip.observeNonNull(viewLifecycleOwner) { showTooltip ->
            onEpgUpsellTooltipShown(showTooltip)
        }
    }

    private fun onEpgChannelsDisplay(state: EpgChannelsDisplay) {
        // Cancels the previous job before the new state is launched.
        channelJob?.cancel()
        channelJob = lifecycleScope.launch {
            // Visibility is applied first, then Failure shows its error and Loaded binds the map;
            // other states only change visibility.
            applyLoadState(state)

            when (state) {
                is DataState.Failure -> showNotification(state.error)
                is DataState.Loaded -> bindChannelMap(state.models)

                else -> {}
            }
        }
    }

    private fun bindChannelMap(map: Map<EpgChannel, ViewState>) {
        binding?.epgChannelsViewPager?.apply {
            // Keeps every page alive off screen; for example, a map of 5 channels gives a limit of
            // 4.
            setOffscreenPageLimit(map.size - 1)
        }
        programsAdapter.setChannelData(map)

        binding?.apply {
            // Jumps without animation, and only when the pager is not already on the saved page.
            pendingPageIndex?.let { targetPage ->
                if (epgChannelsViewPager.currentItem != targetPage) {
                    epgChannelsViewPager.setCurrentItem(targetPage, false)
                }
                pendingPageIndex = null
            }

            pendingChannelIndex?.let { targetPosition ->
                val adapter = epgChannelsViewPager.adapter as EpgChannelAdapter
                val currentView = adapter.getViewAt(epgChannelsViewPager.currentItem)

                currentView.selectPosition(targetPosition)
                pendingChannelIndex = null
                currentView.requestFocus()
            }
        }
    }

    private fun restoreFocusToGuide() {
        binding?.apply {
            // Returns focus to the tab that was last selected in the day row.
            recyclerView.selectPosition(recyclerView.lastSelected, true)
        }
    }

    private fun setupViews() {
        binding?.apply {
            recyclerView.apply {
                layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                adapter = channelAdapter
            }
            epgChannelsViewPager.adapter = programsAdapter
            programsAdapter.locationClickListener = { actualChannel, placementIndex ->
                pendingPageIndex = this@EpgFragment.binding?.epgChannelsViewPager?.currentItem
                pendingChannelIndex = placementIndex

                if (actualChannel != null) {
                    selectChannel(actualChannel)
                }
            }
            // A channel error on a page is handed straight to the view model's selectChannel.
            programsAdapter.channelErrorListener = epgViewModel::selectChannel
            // Only onPageSelected forwards the page position to the view model. The other callbacks are left
            // empty.
            epgChannelsViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageScrollStateChanged(position: Int) {
                }

                override fun onPageSelected(position: Int) {
                    epgViewModel.setSelectedChannelIndex(position)
                }
            })
        }
        // Views start with the expanded margins, as if the headers were shown.
        applyPageMargins(true)
        applyDetailMargin(true)

    }

    private fun onEpgDayDisplayList(epgDays: List<EpgDayModel>) {
        channelAdapter.setItems(epgDays)
        val items = channelAdapter.getItems()
        // The list must contain a selected item, because first throws when none matches.
        val index = items.indexOf(channelAdapter.getItems().first { it.isSelected })
        // When the selected day changes, the saved item position belongs to the old day and is
        // dropped.
        if (selectedChannelIndex != index) {
            pendingChannelIndex = null
        }
        selectedChannelIndex = index

        binding?.apply {
            // Posted so that the selection runs after the new items are laid out.
            recyclerView.post {
                recyclerView.selectPosition(selectedChannelIndex, false)
            }
        }
    }

    private fun applyLoadState(state: EpgChannelsDisplay) {
        binding?.apply {
            when (state) {
                is DataState.Idle -> {
                    loadingIndicator.isVisible = true
                    notificationView.isVisible = false
                    epgChannelsViewPager.isInvisible = true
                }
                is DataState.Failure -> {
                    loadingIndicator.isVisible = false
                    notificationView.isVisible = true
                    epgChannelsViewPager.isInvisible = true
                }
                is DataState.Loaded -> {
                    loadingIndicator.isVisible = false
                    notificationView.isVisible = false
                    epgChannelsViewPager.isVisible = true
                }
                else -> {}
            }
        }
    }

    private fun onBrowseTransitionEvent(isVisible: Boolean) {
        applyPageMargins(isVisible)
        applyDetailMargin(isVisible)

        // Tooltip checks run only when the headers hide while the fragment is resumed.
        if (!isVisible && isResumed) {
            reminderViewModel.checkReplaceVod()
            reminderViewModel.checkUpsell()
        }
    }

    private fun selectChannel(epgItem: EpgItemModel) {
        epgViewModel.selectEpgLocation(epgItem)
    }

    private fun onEpgTooltipShown(isShown: Boolean) {
        // A tooltip appears only when the observed value is false and no other tooltip is on
        // screen.
        if (!isShown && !tooltipShowing) showTooltip(TooltipType.EPG, ProfileSettingRequest.VOD_REPLACE)
    }

    private fun onEpgUpsellTooltipShown(isShown: Boolean) {
        if (!isShown && !tooltipShowing) showTooltip(TooltipType.EPG_UPSELL, ProfileSettingRequest.UPSELL)
    }

    private fun showNotification(notification: NotificationDisplay) {
        binding?.notificationView?.setNotification(notification)
    }

    private fun showTooltip(type: TooltipType, request: ProfileSettingRequest) {
        binding?.apply {
            tooltipShowing = true
            tooltipView.isVisible = true
            tooltipView.setContent(TooltipModel(type = type))
            // A click passes the request to the view model, then hides the tooltip and frees the
            // slot for the next one.
            tooltipView.setTooltipClickListener {
                reminderViewModel.showTooltip(request)
                tooltipView.isVisible = false
                tooltipShowing = false
            }
        }
    }

    private fun onToEpgDetail(epgDetail: EpgDetailModel) {
        // Opening the detail is sent as a secondary event on the activity-scoped navigation view
        // model.
        detailViewModel.postSecondaryEvent(NavigationCommand.NavigateDetailFragment(epgDetail = epgDetail))
    }

    private fun applyPageMargins(isVisible: Boolean) {
        binding?.apply {
            // Expanded dimensions are used while the headers are shown, and collapsed ones
            // otherwise.
            val marginStart = if (isVisible) resources.getDimensionPixelSize(R.dimen.epg_days_margin_start_expanded)
            else resources.getDimensionPixelSize(R.dimen.epg_days_margin_start_collapsed)
            val marginEnd = if (isVisible) resources.getDimensionPixelSize(R.dimen.epg_days_margin_end_expanded)
            else resources.getDimensionPixelSize(R.dimen.epg_days_margin_end_collapsed)
            recyclerView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                setMarginStart(marginStart)
                setMarginEnd(marginEnd)
            }

            // After the margins change, the selected tab is selected again once the row has laid
            // out.
            recyclerView.post {
                recyclerView.selectPosition(selectedChannelIndex, false)
            }
        }
    }

    private fun applyDetailMargin(isVisible: Boolean) {
        binding?.apply {
            // With the headers hidden, the loader has no end margin.
            val marginEnd =
                if (isVisible) resources.getDimensionPixelOffset(R.dimen.epg_loading_margin_end_expanded)
                else 0

            loadingIndicator.updateLayoutParams<ConstraintLayout.LayoutParams> {
                setMarginEnd(marginEnd)
            }
        }
    }
}
